/*
 * Adds one to noNotEqSet for every NotEqSet it is given.
 */
package model

internal class CountNoNotEqSet(private val astAnalyzerStats: AstAnalyzerStats): (NotEqSet) -> Unit
{ override fun invoke(it: NotEqSet) { astAnalyzerStats.noNotEqSet += 1}}
