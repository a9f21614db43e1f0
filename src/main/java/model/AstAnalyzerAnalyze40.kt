package model

/**
 * Adds one to noDoubleVal per DoubleVal node.
 */
internal class AstAnalyzerAnalyze40(private val stats: AstAnalyzerStats) : (DoubleVal) -> Unit {

    override fun invoke(it: DoubleVal) {
        stats.noDoubleVal++
    }

}
