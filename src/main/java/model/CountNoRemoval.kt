/*
 * Adds one to the shared noRemoval counter for each Removal visited.
 */
package model

internal class CountNoRemoval(private val astAnalyzerStats: AstAnalyzerStats): (Removal) -> Unit
{ override fun invoke(it: Removal) { astAnalyzerStats.noRemoval += 1}}
