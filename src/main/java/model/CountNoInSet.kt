/*
 * Adds one to the shared noInSet counter for each InSet passed in.
 */
package model

internal class CountNoInSet(private val stats: AstAnalyzerStats) : (InSet) -> Unit {
    override fun invoke(it: InSet) {
        stats.noInSet += 1
    }
}
