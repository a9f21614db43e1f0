/*
 * Adds one to the shared noOr counter for each Or visited.
 */
package model

internal class CountNoOr(private val astAnalyzerStats: AstAnalyzerStats) : (Or) -> Unit
{ override  fun invoke(it: Or){ astAnalyzerStats.noOr += 1}}
