/*
 * Increments stats.noAdd by one each time an Add is passed to invoke.
 */
package model

internal class CountNoAdd(private val stats: AstAnalyzerStats) : (Add) -> Unit {

    override fun invoke(it: Add) {
        stats.noAdd++
    }

}
