/*
 * Each Div increments noDiv, and also increments noComplexMult when its rhs is not a NumLiteral.
 */
package model

internal class CountNoDiv(private val stats: AstAnalyzerStats) : (Div) -> Unit {

    override fun invoke(it: Div) {
        if (it.rhs !is NumLiteral) {
            stats.noComplexMult++
        }
        stats.noDiv++
    }

}
