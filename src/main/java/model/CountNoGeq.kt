/*
 * Increments stats.noGeq by one for each Geq passed to invoke.
 */
package model

internal class CountNoGeq(private val stats: AstAnalyzerStats) : (Geq) -> Unit {

    override fun invoke(it: Geq) {
        stats.noGeq++
    }

}
