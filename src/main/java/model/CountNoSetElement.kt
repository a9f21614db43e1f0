/*
 * Increments stats.noSetElement by one for each SetElement passed to invoke.
 */
package model

internal class CountNoSetElement(private val stats: AstAnalyzerStats) : (SetElement) -> Unit {

    override fun invoke(it: SetElement) {
        stats.noSetElement++
    }

}
