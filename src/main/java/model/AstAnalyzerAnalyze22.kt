package model

internal class AstAnalyzerAnalyze22(private val stats: AstAnalyzerStats) : (No) -> Unit {

    /**
     * A No quantifier is tallied both as itself and in the shared noSimpleQuant total.
     */
    override fun invoke(it: No) {
        stats.noNo++
        stats.noSimpleQuant++
    }
}
