/*
 * Adds one to the shared noIntVal counter for each IntVal visited.
 */
package model

internal class CountNoIntVal(private val stats: AstAnalyzerStats) : (IntVal) -> Unit {
    override fun invoke(it: IntVal) {
        stats.noIntVal += 1
    }
}
