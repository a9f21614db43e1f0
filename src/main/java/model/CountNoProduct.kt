/*
 * Adds one to the shared noProduct counter for each Product visited.
 */
package model

internal class CountNoProduct(private val astAnalyzerStats: AstAnalyzerStats): (Product) -> Unit
{ override fun invoke(it: Product) { astAnalyzerStats.noProduct += 1}}
