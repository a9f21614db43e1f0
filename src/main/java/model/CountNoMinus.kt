/*
 * Adds one to the shared noMinus counter for each Minus visited.
 */
package model

internal class CountNoMinus(private val astAnalyzerStats: AstAnalyzerStats) : (Minus) -> Unit{
    override  fun invoke(it: Minus){ astAnalyzerStats.noMinus += 1}
}
