/*
 * Adds one to noLocalSetDecl for every LocalDecl it is given.
 */
package model

internal class CountNoLocalSetDecl(private val stats: AstAnalyzerStats) : (LocalDecl) -> Unit {
    override fun invoke(it: LocalDecl) {
        stats.noLocalSetDecl += 1
    }
}
