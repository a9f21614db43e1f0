/*
 * Adds one to the shared noIntUb counter for each IntUb visited.
 */
package model

internal class CountNoIntUb(private val stats: AstAnalyzerStats) : (IntUb) -> Unit {
    override fun invoke(it: IntUb) {
        stats.noIntUb += 1
    }
}
