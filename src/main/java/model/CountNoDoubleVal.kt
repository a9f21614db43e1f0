/*
 * Increments stats.noDoubleVal by one for each DoubleVal passed to invoke.
 */
package model

internal class CountNoDoubleVal(private val stats: AstAnalyzerStats) : (DoubleVal) -> Unit {

    override fun invoke(it: DoubleVal) {
        stats.noDoubleVal++
    }

}
