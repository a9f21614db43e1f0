package model

import mu.KotlinLogging
import java.util.Optional

private val logger = KotlinLogging.logger {}

fun Module.unnestConstraints(): Module {
    logger.info { "Starting to unnest constraints." }
    return ConstraintUnnester(this).doUnnesting()
}

/**
 * Unnests constraints by pulling the constraints of all clafers out to the module level.
 * Paths starting with "this" are replaced by absolute paths, and every pulled out constraint
 * is guarded by the existence of its context clafer:
 * ```some ContextClafer => constraint```
 * The constraints are removed from the clafers they were nested in.
 */
private class ConstraintUnnester(
    val module: Module
) {
    private var curPos: Clafer? = null

    private val pullOutConstraints = mutableListOf<Constraint>()

    fun doUnnesting(): Module {
        visitAst(module, VisitorParams(visitClafer = this::visitClafer))
        // Pulled-out constraints come before the module's own constraints.
        val constraints = pullOutConstraints + module.constraints
        // Nested constraints are dropped from every clafer here, so they exist only in the
        // module-level list.
        val destination = module.clafers.map {
            replaceAstElement(
                it,
                { Optional.empty() },
                { it is Constraint }
            ).get()
        }
        return module.copy(clafers = destination.toSet(), constraints = constraints)
    }

    /**
     * Each clafer's constraints are collected with that clafer set as curPos, because relative
     * paths resolve from it.
     */
    private fun visitClafer(clafer: Clafer) {
        curPos = clafer
        clafer.constraints.forEach {
            pullOutConstraints.add(pullOutConstraint(clafer, it))
        }
    }

    private fun pullOutConstraint(contextClafer: Clafer, constraint: Constraint): Constraint {
        // For every identifier path, substitute absolute path for relative path
        val cstr = replaceAstElement(
            constraint,
            {
                Optional.of(replaceIdentifiers(it as Path))
            },
            {
                it is Path
            }
        ).get()
        // Guarding with "some" on the context clafer keeps the constraint vacuous when that clafer
        // has no instance.
        return Constraint(
            expr = Impl(
                lhs = Some(SetElement(contextClafer.absolutePath)),
                rhs = cstr.expr
            )
        )
    }

    private fun replaceIdentifiers(path: Path): Path {
        if (path.elements.first() != thisIdentifier) {
            // constraints that do not refer to "this" need not be changed.
            return path
        }
        // This check runs only after the first element equals thisIdentifier, so it returns only
        // if that identifier is also a LocalIdentifier.
        if (path.elements.first() is LocalIdentifier) {
            // when a local identifier is reached, the root of this path is not referencing the context clafer that the constraint belongs to.
            return path
        }
        // curPos holds the clafer last visited, which assumes every constraint is rewritten while
        // its own clafer is current.
        var curClafer = curPos!!

        /**
         * Evaluates identifiers of a given path, moving up to parents and down into children.
         * The return value is the remaining part of the path starting at the first dereference, if any.
         */
        fun visitPath(toBeVisited: List<AbstractIdentifier>): List<AbstractIdentifier> {
            // A dereference ends the walk, because what follows it leaves the clafer tree and must
            // stay relative.
            if (toBeVisited.isEmpty() || toBeVisited.first() == drefIdentfier) {
                // Return the path that cannot be transformed to get from the relative context to the absolute context
                return toBeVisited
            }
            if (toBeVisited.first() == thisIdentifier) {
                // nothing to be done here
                return visitPath(toBeVisited.subList(1, toBeVisited.size))
            }
            if (toBeVisited.first() == parentIdentfier) {
                // Move up in the tree
                assert(curClafer.parent != null)
                curClafer = curClafer.parent!!
                return visitPath(toBeVisited.subList(1, toBeVisited.size))
            }
            // We check if we have a child clafer with the requested name
            val immediateChildren = curClafer.children.filter { toBeVisited.first() == it.name }
            // Zero or several children with the same name make the path ambiguous; with assertions
            // disabled, zero matches fails at the index below.
            assert(immediateChildren.size == 1) {
                "${curClafer.name} is expected to contain child clafer ${toBeVisited.first()} exactly once  but was ${immediateChildren.size}."
            }
            // Recurse down the tree with the first child.
            curClafer = immediateChildren[0]
            return visitPath(toBeVisited.subList(1, toBeVisited.size))
        }
        // What remains of the original path is appended to the absolute path of the clafer that was reached.
        val rightSidePath = visitPath(path.elements)
        // For example, this.parent.B.dref.x from clafer A under R becomes the absolute path of R's
        // child B followed by dref.x.
        return Path(
            curClafer.absolutePath
                .elements + rightSidePath
        )
    }
}
