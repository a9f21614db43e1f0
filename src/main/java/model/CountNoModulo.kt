/*
 * Adds one to the shared noModulo counter for each Modulo visited.
 */
package model

internal class CountNoModulo(private val astAnalyzerStats: AstAnalyzerStats) : (Modulo) -> Unit{
    override  fun invoke(it: Modulo){ astAnalyzerStats.noModulo += 1}
}
