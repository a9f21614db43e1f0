/*
 * Increments stats.noUnion once for each Union node it is invoked on.
 */
package model

internal class UnionCounter(private val stats: AstAnalyzerStats) : (Union) -> Unit {
    override fun invoke(it: Union) {
        stats.noUnion++
    }
}
