package model

/**
 * Adds one to noGt per strict greater-than comparison.
 */
internal class AstAnalyzerAnalyze44(private val stats: AstAnalyzerStats) : (Gt) -> Unit {

    override fun invoke(it: Gt) {
        stats.noGt++
    }

}
