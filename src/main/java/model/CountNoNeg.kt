/*
 * Adds one to the shared noNeg counter for each Neg visited.
 */
package model

internal class CountNoNeg(private val astAnalyzerStats: AstAnalyzerStats): (Neg) -> Unit
{ override fun invoke(it: Neg) { astAnalyzerStats.noNeg += 1}}
