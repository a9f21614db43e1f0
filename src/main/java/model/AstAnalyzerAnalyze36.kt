package model

/**
 * Adds one to noAdd per addition node.
 */
internal class AstAnalyzerAnalyze36(private val stats: AstAnalyzerStats) : (Add) -> Unit {

    override fun invoke(it: Add) {
        stats.noAdd++
    }

}
