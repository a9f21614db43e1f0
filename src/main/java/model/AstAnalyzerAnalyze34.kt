package model

/**
 * Adds one to noNumVar per numeric variable node.
 */
internal class AstAnalyzerAnalyze34(private val stats: AstAnalyzerStats) : (NumVar) -> Unit {

    override fun invoke(it: NumVar) {
        stats.noNumVar++
    }

}
