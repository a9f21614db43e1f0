package model

/**
 * Adds one to noAnd per conjunction node.
 */
internal class AstAnalyzerAnalyze35(private val stats: AstAnalyzerStats) : (And) -> Unit {

    override fun invoke(it: And) {
        stats.noAnd++
    }

}
