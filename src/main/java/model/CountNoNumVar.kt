/*
 * Increments stats.noNumVar by one for each NumVar passed to invoke.
 */
package model

internal class CountNoNumVar(private val stats: AstAnalyzerStats) : (NumVar) -> Unit {

    override fun invoke(it: NumVar) {
        stats.noNumVar++
    }

}
