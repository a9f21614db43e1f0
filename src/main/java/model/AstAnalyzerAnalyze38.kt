package model

/**
 * Adds one to noCard per cardinality node.
 */
internal class AstAnalyzerAnalyze38(private val stats: AstAnalyzerStats) : (Card) -> Unit {

    override fun invoke(it: Card) {
        stats.noCard++
    }

}
