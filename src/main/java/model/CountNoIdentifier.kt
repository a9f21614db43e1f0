/*
 * Increments stats.noIdentifier by one for each Identifier passed to invoke.
 */
package model

internal class CountNoIdentifier(private val stats: AstAnalyzerStats) : (Identifier) -> Unit {

    override fun invoke(it: Identifier) {
        stats.noIdentifier++
    }

}
