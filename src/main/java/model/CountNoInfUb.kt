/*
 * Adds one to the shared noInfUb counter for each InfUb visited.
 */
package model

internal class CountNoInfUb(private val stats: AstAnalyzerStats) : (InfUb) -> Unit {
    override fun invoke(it: InfUb) {
        stats.noInfUb += 1
    }
}
