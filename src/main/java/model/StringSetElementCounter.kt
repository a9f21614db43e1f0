/*
 * Increments stats.noStringSetElement once for each StringSetElement it is invoked on.
 */
package model

internal class StringSetElementCounter(private val stats: AstAnalyzerStats) : (StringSetElement) -> Unit {
    override fun invoke(it: StringSetElement) {
        stats.noStringSetElement++
    }
}
