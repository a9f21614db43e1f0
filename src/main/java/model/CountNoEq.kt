/*
 * Increments stats.noEq by one each time an Eq is passed to invoke.
 */
package model

internal class CountNoEq(private val stats: AstAnalyzerStats) : (Eq) -> Unit {

    override fun invoke(it: Eq) {
        stats.noEq++
    }

}
