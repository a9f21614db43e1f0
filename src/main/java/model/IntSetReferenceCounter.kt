/*
 * Increments stats.noIntSetReference once for each IntSetReference it is invoked on.
 */
package model

internal class IntSetReferenceCounter(private val stats: AstAnalyzerStats) : (IntSetReference) -> Unit {
    override fun invoke(it: IntSetReference) {
        stats.noIntSetReference++
    }
}
