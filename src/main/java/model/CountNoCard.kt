/*
 * Increments stats.noCard by one for each Card passed to invoke.
 */
package model

internal class CountNoCard(private val stats: AstAnalyzerStats) : (Card) -> Unit {

    override fun invoke(it: Card) {
        stats.noCard++
    }

}
