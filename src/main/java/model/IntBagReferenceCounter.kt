/*
 * Increments stats.noIntBagReference once for each IntBagReference it is invoked on.
 */
package model

internal class IntBagReferenceCounter(private val stats: AstAnalyzerStats) : (IntBagReference) -> Unit {
    override fun invoke(it: IntBagReference) {
        stats.noIntBagReference++
    }
}
