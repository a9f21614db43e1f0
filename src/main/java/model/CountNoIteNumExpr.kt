/*
 * Increments stats.noIteNumExpr by one for each IteNumExpr passed to invoke.
 */
package model

internal class CountNoIteNumExpr(private val stats: AstAnalyzerStats) : (IteNumExpr) -> Unit {

    override fun invoke(it: IteNumExpr) {
        stats.noIteNumExpr++
    }

}
