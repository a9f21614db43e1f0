/*
 * Each No increments both noNo and the noSimpleQuant counter, which Lone also increments.
 */
package model

internal class CountNoNo(private val stats: AstAnalyzerStats) : (No) -> Unit {

    override fun invoke(it: No) {
        stats.noNo++
        stats.noSimpleQuant++
    }
}
