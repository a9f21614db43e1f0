/*
 * Sorts each path into one stats counter by how many of its elements equal drefIdentfier; for
 * example, three matches add to no3rdOrderDref.
 */
package model

internal class CountDrefs(private val stats: AstAnalyzerStats) : (Path) -> Unit {
    override fun invoke(it: Path) {
        val drefsCount = it.elements.count { pe -> pe == drefIdentfier }
        // Paths that hold a match but end in another element also count here, and the count check
        // keeps last() from running on an empty path.
        if (drefsCount > 0 && it.elements.last() != drefIdentfier)
            stats.noCenterDref += 1
        when (drefsCount) {
            0 -> stats.noSimplePath += 1
            1 -> stats.no1stOrderDref += 1
            2 -> stats.no2ndOrderDref += 1
            3 -> stats.no3rdOrderDref += 1
            4 -> stats.no4thOrderDref += 1
            else -> stats.noHigherOrderDref += 1
        }
    }
}
