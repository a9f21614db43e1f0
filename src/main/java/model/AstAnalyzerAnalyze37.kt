package model

/**
 * Adds one to noBiImpl per bi-implication node.
 */
internal class AstAnalyzerAnalyze37(private val stats: AstAnalyzerStats) : (BiImpl) -> Unit {

    override fun invoke(it: BiImpl) {
        stats.noBiImpl++
    }

}
