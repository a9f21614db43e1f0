/*
 * Increments stats.noXor once for each Xor node it is invoked on.
 */
package model

internal class XorCounter(private val stats: AstAnalyzerStats) : (Xor) -> Unit {
    override fun invoke(it: Xor) {
        stats.noXor++
    }
}
