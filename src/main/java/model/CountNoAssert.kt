/*
 * Increments stats.noAssert by one for each Assert passed to invoke.
 */
package model

internal class CountNoAssert(private val stats: AstAnalyzerStats) : (Assert) -> Unit {

    override fun invoke(it: Assert) {
        stats.noAssert++
    }

}
