/*
 * Increments stats.noIteSet by one for each IteSet passed to invoke.
 */
package model

internal class CountNoIteSet(private val stats: AstAnalyzerStats) : (IteSet) -> Unit {

    override fun invoke(it: IteSet) {
        stats.noIteSet++
    }
}
