/*
 * Checks the bounds IlpAnalyzer reports on modules prepared the way the analyzer helper does it:
 * unsupported constraints dropped, tree flattened, constraints unnested.
 */
package model

import model.IlpAnalyzer.AnalysisTarget.CLAFER_MULT
import model.IlpAnalyzer.AnalysisTarget.REF
import model.IlpAnalyzer.AnalysisType.BOUND
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Test

class IlpAnalyzerTest {

    private fun analyzer(text: String) =
        IlpAnalyzer(Module.createFromString(text).dropUnsupportedConstraints().flattenTree().unnestConstraints())

    private fun IlpAnalyzer.bounds(path: String) = analyze(Path(path), CLAFER_MULT, BOUND).let { it.lowerBound to it.upperBound }

    @Test
    fun `a star multiplicity is unbounded and a constraint tightens it`() {
        val analyzer = analyzer("A *\nB *\n[ #B <= 3 ]")
        assertEquals("0" to "unbounded", analyzer.bounds("c0_A"))
        // B is given without its id, which the analyzer resolves as well.
        assertEquals("0" to "3", analyzer.bounds("B"))
    }

    @Test
    fun `a double reference keeps its real bound through flattening and the printed flattened form`() {
        val flat = Module.createFromString("abstract T\n  x -> double\nA : T\n[ A.x <= 2.5 ]").flattenTree().simplifyIds()
        // The 2.5 bound survives both ways: encoding the flattened module directly, and printing
        // it and reading the text back through the full pipeline.
        assertEquals("2.5", IlpAnalyzer(flat.unnestConstraints()).analyze(Path("A.x"), REF, BOUND).upperBound)
        assertEquals("2.5", analyzer(flat.prettyPrint()).analyze(Path("A.x"), REF, BOUND).upperBound)
    }

    @Test
    fun `contradictory constraints make the model infeasible`() {
        // A is fixed at 2 but constrained to at most 1, so minimising and maximising both report
        // infeasible.
        assertEquals("infeasible" to "infeasible", analyzer("A 2\n[ #A <= 1 ]").bounds("A"))
    }
}
