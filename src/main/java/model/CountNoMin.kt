/*
 * Increments stats.noMin by one for each Min passed to invoke.
 */
package model

internal class CountNoMin(private val stats: AstAnalyzerStats) : (Min) -> Unit {

    override fun invoke(it: Min) {
        stats.noMin++
    }

}
