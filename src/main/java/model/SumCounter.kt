/*
 * Increments stats.noSum once for each Sum node it is invoked on.
 */
package model

internal class SumCounter(private val stats: AstAnalyzerStats) : (Sum) -> Unit {
    override fun invoke(it: Sum) {
        stats.noSum++
    }
}
