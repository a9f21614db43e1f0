/*
 * Increments stats.noNot by one for each Not passed to invoke.
 */
package model

internal class CountNoNot(private val stats: AstAnalyzerStats) : (Not) -> Unit {

    override fun invoke(it: Not) {
        stats.noNot++
    }

}
