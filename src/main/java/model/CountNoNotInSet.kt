/*
 * Adds one to noNotInSet for every NotInSet it is given.
 */
package model

internal class CountNoNotInSet(private val astAnalyzerStats: AstAnalyzerStats): (NotInSet) -> Unit
{ override fun invoke(it: NotInSet) { astAnalyzerStats.noNotInSet += 1}}
