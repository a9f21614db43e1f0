/*
 * Adds one to the shared noLt counter for each Lt visited.
 */
package model

internal class CountNoLt(private val stats: AstAnalyzerStats) : (Lt) -> Unit {
    override fun invoke(it: Lt) {
        stats.noLt += 1
    }
}
