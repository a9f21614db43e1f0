package model

/**
 * Adds one to noAssert per Assert node.
 */
internal class AstAnalyzerAnalyze30(private val stats: AstAnalyzerStats) : (Assert) -> Unit {

    override fun invoke(it: Assert) {
        stats.noAssert++
    }

}
