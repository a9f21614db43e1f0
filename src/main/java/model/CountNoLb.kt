/*
 * Adds one to the shared noLb counter for each Lb visited.
 */
package model

internal class CountNoLb(private val stats: AstAnalyzerStats) : (Lb) -> Unit {
    override fun invoke(it: Lb) {
        stats.noLb += 1
    }
}
