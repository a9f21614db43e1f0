/*
 * Increments stats.noIteBoolExpr by one for each IteBoolExpr passed to invoke.
 */
package model

internal class CountNoIteBoolExpr(private val stats: AstAnalyzerStats) : (IteBoolExpr) -> Unit {

    override fun invoke(it: IteBoolExpr) {
        stats.noIteBoolExpr++
    }

}
