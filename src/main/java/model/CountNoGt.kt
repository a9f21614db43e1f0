/*
 * Increments stats.noGt by one each time a Gt is passed to invoke.
 */
package model

internal class CountNoGt(private val stats: AstAnalyzerStats) : (Gt) -> Unit {

    override fun invoke(it: Gt) {
        stats.noGt++
    }

}
