package model

/**
 * Counts set-valued if-then-else nodes, kept apart from the numeric and boolean forms.
 */
internal class AstAnalyzerAnalyze25(private val stats: AstAnalyzerStats) : (IteSet) -> Unit {

    override fun invoke(it: IteSet) {
        stats.noIteSet++
    }
}
