/*
 * Adds one to the shared noLeq counter for each Leq visited.
 */
package model

internal class CountNoLeq(private val stats: AstAnalyzerStats) : (Leq) -> Unit {
    override fun invoke(it: Leq) {
        stats.noLeq += 1
    }
}
