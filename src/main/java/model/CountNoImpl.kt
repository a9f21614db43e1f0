/*
 * Adds one to the shared noImpl counter for each Impl received.
 */
package model

internal class CountNoImpl(private val stats: AstAnalyzerStats) : (Impl) -> Unit {
    override fun invoke(it: Impl) {
        stats.noImpl += 1
    }
}
