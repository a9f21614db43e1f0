/*
 * Increments stats.noMax by one for each Max passed to invoke.
 */
package model

internal class CountNoMax(private val stats: AstAnalyzerStats) : (Max) -> Unit {

    override fun invoke(it: Max) {
        stats.noMax++
    }

}
