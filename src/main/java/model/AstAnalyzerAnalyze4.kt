package model

/**
 * Each constraint node adds one to noConstraint; the node's contents are not inspected.
 */
internal class AstAnalyzerAnalyze4(private val stats: AstAnalyzerStats) : (Constraint) -> Unit {

    override fun invoke(it: Constraint) {
        stats.noConstraint++
    }
}
