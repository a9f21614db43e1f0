/*
 * Adds one to noMaxObjective for every MaxObjective it is given.
 */
package model

internal class CountNoMaxObjective(private val astAnalyzerStats: AstAnalyzerStats) : (MaxObjective) -> Unit{
    override  fun invoke(it: MaxObjective){ astAnalyzerStats.noMaxObjective += 1}
}
