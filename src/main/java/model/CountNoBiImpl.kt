/*
 * Increments stats.noBiImpl by one for each BiImpl passed to invoke.
 */
package model

internal class CountNoBiImpl(private val stats: AstAnalyzerStats) : (BiImpl) -> Unit {

    override fun invoke(it: BiImpl) {
        stats.noBiImpl++
    }

}
