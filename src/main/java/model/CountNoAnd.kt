/*
 * Increments stats.noAnd by one each time an And is passed to invoke.
 */
package model

internal class CountNoAnd(private val stats: AstAnalyzerStats) : (And) -> Unit {

    override fun invoke(it: And) {
        stats.noAnd++
    }

}
