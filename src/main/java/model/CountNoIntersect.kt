/*
 * Adds one to the shared noIntersect counter for each Intersect visited.
 */
package model

internal class CountNoIntersect(private val stats: AstAnalyzerStats) : (Intersect) -> Unit {
    override fun invoke(it: Intersect) {
        stats.noIntersect += 1
    }
}
