/*
 * Checks four things on small modules that all start from refs: the counts that analyzeElement and
 * CountDrefs collect, which constraints dropUnsupportedConstraints removes, and which modules
 * preCheckAst refuses. refs declares A with two integer references, and each test appends its own
 * constraints to that text.
 */
package model

import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertSame
import org.junit.jupiter.api.Assertions.assertThrows
import org.junit.jupiter.api.Test

class AstRulesTest {

    private val refs = "A *\n  x -> integer\n  y -> integer\n"

    @Test
    fun `a product is simple with a literal operand and complex otherwise`() {
        // 2 * A.x and A.x * 3 each have a literal operand, so they count as simple; A.x * A.y has
        // none, so it counts as complex.
        val stats = Module.createFromString("$refs[ 2 * A.x = 4 ]\n[ A.x * A.y = 4 ]\n[ A.x * 3 = 6 ]").analyzeElement()
        assertEquals(3, stats.noMult)
        assertEquals(2, stats.noSimpleMult)
        assertEquals(1, stats.noComplexMult)
    }

    @Test
    fun `paths are bucketed by order of dereference and a dereference inside counts as centre`() {
        val stats = AstAnalyzerStats()
        val count = CountDrefs(stats)
        // c0_A.dref.c1_B has one dereference followed by more path, so it counts both as first
        // order and as centre. Five drefs fall into the higher-order bucket.
        listOf("c0_A", "c0_A.dref", "c0_A.dref.c1_B", "c0_A.dref.c1_B.dref", "a.dref.b.dref.c.dref.d.dref.e.dref")
            .forEach { count(Path(it)) }
        assertEquals(listOf(1, 2, 1, 0, 0, 1, 1), with(stats) {
            listOf(noSimplePath, no1stOrderDref, no2ndOrderDref, no3rdOrderDref, no4thOrderDref, noHigherOrderDref, noCenterDref)
        })
    }

    @Test
    fun `the eight quantified forms are complex and some and one are simple`() {
        val quantified = listOf("all", "all disj", "one", "one disj", "some", "some disj", "no", "no disj")
            .joinToString("\n") { "[ $it a, b : A | a.x >= 0 ]" }
        // Each of the eight quantified forms appears once. The plain some A and one A are the two
        // simple quantifiers.
        val stats = Module.createFromString("$refs$quantified\n[ some A ]\n[ one A ]").analyzeElement()
        assertEquals(8, stats.noComplexQuant)
        assertEquals(listOf(1, 1, 1, 1, 1, 1, 1, 1), with(stats) {
            listOf(noAllQuantExpr, noAllDisjQuantExpr, noOneQuantExpr, noOneDisjQuantExpr,
                noSomeQuantExpr, noSomeDisjQuantExpr, noNoQuantExpr, noNoDisjQuantExpr)
        })
        assertEquals(2, stats.noSimpleQuant)
    }

    @Test
    fun `only constraints with an unsupported construct are dropped, nested ones too`() {
        val module = Module.createFromString(
            "A *\n  x -> integer\n  [ x * x = 4 ]\n  [ x >= 1 ]\n[ A.x * A.x = 9 ]\n[ #A <= 2 ]\n[ all a : A | a.x >= 0 ]")
        // Both products go, the nested x * x too, and so does the quantified constraint. #A <= 2
        // and the nested x >= 1 stay.
        val dropped = module.dropUnsupportedConstraints()
        assertEquals(listOf("((#c0_A) <= 2)"), dropped.constraints.map { it.expr.prettyPrint() })
        assertEquals(listOf("(this.c1_x.dref >= 1)"), dropped.clafers.single().constraints.map { it.expr.prettyPrint() })
    }

    @Test
    fun `the pre-check refuses what it cannot drop and passes the rest`() {
        // The three refused inputs are a product in an assertion, a product in an objective, and a
        // reference E whose target path goes through D, which is itself a reference.
        val refused = listOf("assert [ A.x * A.y = 4 ]", "<< min A.x * A.y >>", "C *\n  F *\nD -> C\nE -> D.F")
        refused.forEach {
            assertThrows(UnsupportedClaferFeatureException::class.java) { Module.createFromString("$refs$it").preCheckAst() }
        }
        val passed = Module.createFromString("$refs[ A.x * A.y = 4 ]\nassert [ #A <= 2 ]\n<< max A.x >>")
        // A product in an ordinary constraint passes, since it can be dropped later, and the same
        // module instance comes back.
        assertSame(passed, passed.preCheckAst())
    }
}
