package mset

import model.AstElement
import model.AstVisitor
import model.Intersect
import model.IteSet
import model.Path
import model.Removal
import model.SetElement
import model.StringSetElement
import model.Union
import model.drefIdentfier

internal class SetExprVisitor(
    val context: MsetInternalContext,
    val fromRef: Boolean = false
) : AstVisitor<Mset<Path>>() {

    /**
     * Each operand is visited, and so registers its constraints, before being combined.
     */
    override fun visit(element: AstElement): Mset<Path> = when (element) {
        is Union -> {
            val lhsMSet = element.lhs.accept(this)
            val rhsMSet = element.rhs.accept(this)

            lhsMSet.union(rhsMSet)
        }
        is Intersect -> {
            val lhsMSet = element.lhs.accept(this)
            val rhsMSet = element.rhs.accept(this)

            lhsMSet.intersect(rhsMSet)
        }
        is Removal -> {
            val lhsMSet = element.lhs.accept(this)
            val rhsMSet = element.rhs.accept(this)

            lhsMSet.minus(rhsMSet)
        }
        is SetElement -> {
            // last() throws on a path with no elements.
            if (element.path.elements.last() == drefIdentfier) {
                // A dereferenced path resolves to the Mset tracked for the ref.
                context.refMsets[element.path]!!
            } else {
                // We merely construct an Mset with the respective element available.
                val set = Mset<Path>(setOf(element.path))
                // Bound the count to the one found in the claferMset: at most when coming
                // from a ref, exactly otherwise.
                if (fromRef) {
                    // Under a ref the element count may be any value up to the clafer count.
                    context.boolExprs += set.countFuncs[element.path]!! leq context.claferMset.countFuncs[element.path]!!
                } else {
                    // Otherwise the element count must equal the clafer count exactly.
                    context.boolExprs += set.countFuncs[element.path]!! eq context.claferMset.countFuncs[element.path]!!
                }

                set
            }
        }
        is IteSet -> TODO()
        is StringSetElement -> TODO()
        else -> {
            // Any other node here is a misuse; error throws IllegalStateException.
            error("Should be visited from a set expression.")
        }
    }
}
