/*
 * Each Lone increments both noLone and the noSimpleQuant counter, which No also increments.
 */
package model

internal class CountNoLone(private val stats: AstAnalyzerStats) : (Lone) -> Unit {

    override fun invoke(it: Lone) {
        stats.noLone++
        stats.noSimpleQuant++
    }
}
