/*
 * Increments stats.noConstraint by one for each Constraint passed to invoke.
 */
package model

internal class CountNoConstraint(private val stats: AstAnalyzerStats) : (Constraint) -> Unit {

    override fun invoke(it: Constraint) {
        stats.noConstraint++
    }
}
