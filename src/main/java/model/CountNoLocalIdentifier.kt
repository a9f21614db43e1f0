/*
 * Adds one to noLocalIdentifier for every LocalIdentifier it is given.
 */
package model

internal class CountNoLocalIdentifier(private val stats: AstAnalyzerStats) : (LocalIdentifier) -> Unit {
    override fun invoke(it: LocalIdentifier) {
        stats.noLocalIdentifier += 1
    }
}
