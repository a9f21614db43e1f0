/*
 * Adds one to noSetReference for every SetReference it is given.
 */
package model

internal class CountNoSetReference(private val astAnalyzerStats: AstAnalyzerStats): (SetReference) -> Unit
{
    override fun invoke(it: SetReference) { astAnalyzerStats.noSetReference += 1}
}
