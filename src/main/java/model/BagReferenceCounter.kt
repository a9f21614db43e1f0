/*
 * Increments stats.noBagReference once for each BagReference it is invoked on.
 */
package model

internal class BagReferenceCounter(private val stats: AstAnalyzerStats) : (BagReference) -> Unit {
    override fun invoke(it: BagReference) {
        stats.noBagReference++
    }
}
