/*
 * Increments stats.noEqSet by one for each EqSet passed to invoke.
 */
package model

internal class CountNoEqSet(private val stats: AstAnalyzerStats) : (EqSet) -> Unit {

    override fun invoke(it: EqSet) {
        stats.noEqSet++
    }

}
