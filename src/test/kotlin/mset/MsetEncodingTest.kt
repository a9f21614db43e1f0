/*
 * Checks the multiset encoding by minimising and maximising expressions over the ILP it produces.
 * The tests cover createIlpEncoding on unnested modules, unfold and getUnfoldCandidates, and the
 * multiset operators run through convertToIlp on their own.
 */
package mset

import model.Module
import model.Path
import model.absolutePath
import model.flattenTree
import model.unnestConstraints
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertSame
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import org.renvovik.ilp.api.Solution
import org.renvovik.ilp.api.expr.ArithExpr
import org.renvovik.ilp.api.expr.Sum

class MsetEncodingTest {

    /** A model as Main hands it to the analysis: flattened, constraints unnested. */
    private fun read(text: String) = Module.createFromString(text).flattenTree().unnestConstraints()

    /**
     * Resolves a simplified name such as A.B to the clafer's absolute path.
     */
    private fun Module.path(name: String) = context.getClaferByPath(Path(name)).absolutePath

    /**
     * Follows the chain from absolute path to count function, then to its id and finally to the
     * ILP variable. The !! fails if any link is missing.
     */
    private fun IlpEncoding.count(module: Module, name: String): ArithExpr =
        ilpContext.countFuncVarMaping[msetContext.claferMset.countFuncs[module.path(name)]!!.id]!!

    /** The minimum and the maximum of e over the encoding's ILP. */
    private fun IlpEncoding.range(e: ArithExpr) = ilpContext.ilp.minimize(e) to ilpContext.ilp.maximize(e)

    /**
     * The solver reports optimal values as doubles, so the expected integers are converted.
     */
    private fun optimal(min: Int, max: Int) = Solution.Optimal(min.toDouble()) to Solution.Optimal(max.toDouble())

    @Test
    fun `createIlpEncoding bounds counts by group multiplicities and constraints`() {
        // #D = 2 pins D. The product constraint then bounds E from above, and A's xor constrains B
        // and C.
        val module = read("xor A\n  B ?\n  C ?\nD *\n[ #D = 2 ]\nE *\n[ (#D - #E) * 3 >= -3 ]\n")
        val encoding = createIlpEncoding(module)

        val cfIds = encoding.msetContext.claferMset.countFuncs.values.map { it.id }
        // Every count function of the clafer multiset must have an ILP variable.
        assertTrue(encoding.ilpContext.countFuncVarMaping.keys.containsAll(cfIds))
        // xor: exactly one of B and C exists.
        assertEquals(optimal(0, 1), encoding.range(encoding.count(module, "A.B")))
        // Either child alone ranges 0 to 1, but their sum is exactly 1.
        assertEquals(optimal(1, 1), encoding.range(Sum(listOf(encoding.count(module, "A.B"), encoding.count(module, "A.C")))))
        assertEquals(optimal(2, 2), encoding.range(encoding.count(module, "D")))
        // A literal times a difference: 3 * (2 - #E) >= -3.
        assertEquals(optimal(0, 3), encoding.range(encoding.count(module, "E")))
    }

    @Test
    fun `unfold creates instances along a second-order dereference`() {
        // A.dref.C.dref goes through two references: A to B, then C to D.
        val module = read("D *\nB 2\n  C -> D ?\nA -> B\n[ some A.dref.C.dref ]\n")
        // Scopes are keyed by absolute path, as unfold and the candidate set use them.
        val scopes = listOf("A" to Scope(1, 1), "B" to Scope(2, 2), "B.C" to Scope(0, 1), "D" to Scope(0, 3))
            .associate { (name, scope) -> module.path(name) to scope }

        unfold(scopes, module)
        val unfolded = unfold(scopes, module)

        // The last dereference's target D is unfolded too; a second call starts anew.
        assertEquals(setOf("A", "B", "B.C", "D").map { module.path(it) }.toSet(), getUnfoldCandidates(module).clafers)
        // The root holds 1 A, 2 B and 3 D, each the upper end of its scope; C instances sit under
        // B instead.
        assertEquals(listOf(1, 2, 3), unfolded.root.children.groupBy { it.clafer!!.name }.values.map { it.size }.sorted())
        // Instance names are the clafer id, an underscore and an index from 0.
        assertEquals(setOf("c0_D_0", "c0_D_1", "c0_D_2"), unfolded.claferInstanceMapping[module.path("D")]!!.map { it.name }.toSet())
        val bs = unfolded.claferInstanceMapping[module.path("B")]!!
        assertEquals(2, bs.size)
        bs.forEach { b ->
            assertSame(unfolded.root, b.parent)
            assertEquals(1, b.children.size)
            // Each B gets exactly one C, the upper end of C's 0..1 scope, linked back to that B as
            // parent.
            assertTrue(b.children.all { it.parent === b && it in unfolded.claferInstanceMapping[module.path("B.C")]!! })
        }
    }

    @Test
    fun `in bounds and = fixes the counts of a reference`() {
        // A is fixed at 3. With in, R's count may range from 0 up to that 3; with =, S is pinned
        // at 3.
        val module = read("A 3\nB *\nR -> A ++ B *\nS -> A ++ B *\n[ R.dref in A ]\n[ S.dref = A ]\n")
        val encoding = createIlpEncoding(module)

        assertEquals(optimal(0, 3), encoding.range(encoding.count(module, "R")))
        assertEquals(optimal(3, 3), encoding.range(encoding.count(module, "S")))
    }

    /**
     * The count of x in op(lhs, rhs), at least and at most, where x is counted lhsCount times in
     * lhs and rhsCount times in rhs.
     */
    private fun countOf(lhsCount: Int, rhsCount: Int, op: (Mset<Path>, Mset<Path>) -> Mset<Path>): Pair<Solution, Solution> {
        // The same element x is in both multisets. The pins fix its count on each side, and since
        // x is the only element, the cardinality of the result equals x's count in it.
        val x = Path("x")
        val lhs = Mset(setOf(x))
        val rhs = Mset(setOf(x))
        val card = op(lhs, rhs).card()
        val pins = listOf(lhs.countFuncs[x]!! eq IntLiteral(lhsCount), rhs.countFuncs[x]!! eq IntLiteral(rhsCount))
        // Apart from the pins as constraints and card as both the minimum and the maximum
        // objective, everything in this context is empty.
        val ilp = convertToIlp(MsetContext(Mset(emptySet()), emptyMap(), emptyMap(), emptyMap(), pins, emptyList(), listOf(card), listOf(card)))
        return ilp.ilp.minimize(ilp.minObjectives.single()) to ilp.ilp.maximize(ilp.maxObjectives.single())
    }

    @Test
    fun `multiset minus is clamped at zero, union is the maximum, intersect the minimum, plus the sum`() {
        // 5 - 2 gives 3, while 2 - 5 is clamped to 0. For 2 and 5, union gives the larger 5,
        // intersect the smaller 2 and plus the sum 7.
        assertEquals(optimal(3, 3), countOf(5, 2) { a, b -> a - b })
        assertEquals(optimal(0, 0), countOf(2, 5) { a, b -> a - b })
        assertEquals(optimal(5, 5), countOf(2, 5) { a, b -> a union b })
        assertEquals(optimal(2, 2), countOf(2, 5) { a, b -> a intersect b })
        assertEquals(optimal(7, 7), countOf(2, 5) { a, b -> a + b })
    }
}
