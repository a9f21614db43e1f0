/*
 * Increments stats.noMinObjective by one for each MinObjective passed to invoke.
 */
package model

internal class CountNoMinObjective(private val stats: AstAnalyzerStats) : (MinObjective) -> Unit {

    override fun invoke(it: MinObjective) {
        stats.noMinObjective++
    }

}
