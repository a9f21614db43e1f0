/*
 * Rewrites a module so that no abstract nodes or supertype links remain, by running three passes
 * in a fixed order. The first pass rebuilds each concrete node with the children, constraint
 * expressions and refs inherited along its supertype chain. It also drops abstract nodes and
 * records each concrete node in childClaferTypes under every supertype path it inherits from. The
 * second and third passes read only that map, so they depend on the first: set elements on a
 * supertype path become a union over the concrete nodes, and constraints with numeric variables on
 * such a path are expanded over every combination of concrete paths. childClaferTypes is only ever
 * added to, so one instance keeps entries from each module it has flattened.
 */
package model

import mu.KotlinLogging
import java.util.Optional

private val logger = KotlinLogging.logger {}

/**
 * Each call builds a fresh flattener, so childClaferTypes starts empty for this module.
 */
fun Module.flattenTree(): Module {
  logger.info { "Starting to unflatten specification." }

  return ClaferTreeFlattener().doFlattening(this)
}

/**
 * Eliminating abstract Clafers and num exprs with multi paths by replacing them with their final concrete equivalent.
 * Otherwise, this is a nop.
 */

internal class ClaferTreeFlattener {
    /**
     * Supertype path to the flattened concrete nodes below it; for C : B : A, the result for C is
     * listed under the paths of both B and A.
     */
    val childClaferTypes = mutableMapOf<Path, List<Clafer>>()

    fun doFlattening(module: Module): Module {
        return module
                .flattenSubtree()
                .flattenSets()
                .flattenNumExprs()
    }

    private fun Module.flattenSubtree(): Module {
        // Top-level abstract nodes come back empty and are filtered out; uniqueSuperIds is cleared
        // because no supertype links survive.
        return this.copy(
                clafers = this.clafers.map { flattenSubtree(OrigMapping(it, it), this) }.filter { it.isPresent }.map { it.get().clafer }.toSet(),
                uniqueSuperIds = emptyMap()
        )
    }

    // maps the current tree to its new represenatation
    private data class OrigMapping(val clafer: Clafer, val orig: Clafer)

    // the model needs to be a module to have access to the context
    private fun flattenSubtree(copyOrig: OrigMapping, module: Module): Optional<OrigMapping> {
        // copy that is in the process of building
        val targetClafer = copyOrig.clafer
        val origClafer = copyOrig.orig

        // get super clafer
        var superClaferOrig = if (origClafer.superClafer.isPresent) {
            // The lookup uses the source node, so an inherited child copy follows the supertype
            // chain of the child it was copied from.
            Optional.of(module.context.getSuperClafer(origClafer))
        } else {
            Optional.empty<Clafer>()
        }


        // If this is abstract, it will be completely replaced by whatever constraints and refs it has generated
        if (targetClafer.isAbstract) {
            return Optional.empty()
        }

        /**
         * Own children are paired with themselves, while inherited ones below are paired as copy
         * and source.
         */
        val newChildren = targetClafer.children.map { OrigMapping(it, it) }.toMutableList()
        val newConstraints = targetClafer.constraints.map { it.expr }.toMutableList()
        val superTypePaths = mutableListOf<Path>()
        val newRefs = mutableSetOf<Reference>()

        // collect constraints and children from super types
        while (superClaferOrig.isPresent) {
            val current = superClaferOrig.get()
            superTypePaths.add(module.context.getPathOf(current))

            // children
            val children = current.children.map {
                // Clafer copy: returns copy so you can modify parent
                val copy = deepCopy(it) as Clafer
                // Hangs the copy under the node being built rather than under the supertype; the
                // flattened child is relinked to resultCopy later.
                copy.parent = targetClafer
                OrigMapping(copy, it)
            }
            newChildren.addAll(children)
            // Own and inherited children must have distinct names; Kotlin assert only checks this
            // when JVM assertions are enabled.
            assert(newChildren.groupBy { it.clafer.name }.values.all { it.size <= 1 }) { "New children are not allowed to contain the same identifier more than once" } // TODO: Do ID lookup in dicts instead

            newConstraints.addAll(current.constraints.map { it.expr })

            if (current.ref.isPresent) {
                newRefs.add(current.ref.get())
            }

            superClaferOrig = if (current.superClafer.isPresent) {
                // env needs to be updated as we will shift scope
                val newSuper = module.context.getSuperClafer(current)
                // Ends the walk when a node is reported as its own supertype.
                if (newSuper !== current) {
                    Optional.of(newSuper)
                } else {
                    Optional.empty()
                }
            } else {
                Optional.empty()
            }
        }

        /**
         * The own ref is added after the inherited ones, and because newRefs is a set, equal refs
         * collapse into one.
         */
        if (targetClafer.ref.isPresent) {
            newRefs.add(targetClafer.ref.get())
        }

        /**
         * The kind of the first ref in insertion order (nearest supertype first, own ref last)
         * picks the branch; the asserts require every other ref to be of that same kind.
         */
        val refType = if (newRefs.isNotEmpty()) {
            // TODO: check what happens if you have multiple refs with different clafers inside
            // TODO: What happens if there are multiple refs with int/real categories?
            // TODO: Bags with multiple subtypes can contain multiple times the same elements, sets not
            // TODO: Create a test for reusing bag elements multiple times (can do this in condesnsed syntax)
            when (val firstRef = newRefs.first()) {
                is IntSetReference -> {
                    assert(newRefs.all { it is IntSetReference })
                    Optional.of<Reference>(IntSetReference)
                }

                is IntBagReference -> {
                    assert(newRefs.all { it is IntBagReference })
                    Optional.of<Reference>(IntSetReference)
                }

                is DoubleSetReference -> {
                    assert(newRefs.all { it is DoubleSetReference })
                    Optional.of<Reference>(DoubleSetReference)
                }

                is DoubleBagReference -> {
                    assert(newRefs.all { it is DoubleBagReference })
                    Optional.of<Reference>(DoubleSetReference)
                }

                is NonPrimitiveSetReference -> {
                    // Several non-primitive refs merge into one union of their set expressions; a
                    // single ref keeps its set unchanged.
                    val unifiedSetExpr = if (newRefs.size > 1) {
                        union(newRefs.map { (it as NonPrimitiveSetReference).set }.toSet())
                    } else {
                        (newRefs.first() as NonPrimitiveSetReference).set
                    }

                    // The result stays a bag only if every collected ref is a BagReference; any
                    // mix gives a SetReference.
                    if (newRefs.all { it is BagReference }) {
                        Optional.of<Reference>(BagReference(unifiedSetExpr))
                    } else {
                        Optional.of<Reference>(SetReference(unifiedSetExpr))
                    }
                }
            }

        } else {
            Optional.empty<Reference>()
        }

        /**
         * If a child is derived from this very node, the node inherits itself, and each recursion
         * would copy it in again, so children and constraints are left empty.
         */
        val mappedChildren = if (newChildren.none { it.orig === origClafer }) {
            newChildren
                .map { flattenSubtree(it, module) }
                .filter { mayBeChild -> mayBeChild.isPresent }
                .map { it.get() }
                .toSet()
        } else {
            emptySet()
        }

        val mappedConstraints = if (newChildren.none { it.orig === origClafer }) {
            newConstraints.map { Constraint(it) }
        } else {
            emptyList()
        }

        /**
         * superClafer is cleared because the inherited content is now inlined; name, mult,
         * isAbstract and groupMult are kept from the target.
         */
        val resultCopy = targetClafer.copy(
                ref = refType,
                superClafer = Optional.empty(),
                children = mappedChildren.map { it.clafer }.toSet(),
                constraints = mappedConstraints
        )

        /**
         * The flattened children were built before resultCopy existed, and copy() does not carry
         * parent, so they are linked here.
         */
        mappedChildren.forEach { it.clafer.parent = resultCopy }

        /**
         * A node is registered after its children have been flattened and registered.
         */
        superTypePaths.forEach { superType ->
            childClaferTypes[superType] = (childClaferTypes[superType] ?: listOf()) + resultCopy
        }

        return Optional.of(OrigMapping(resultCopy, origClafer))
    }

    private fun Module.flattenSets(): Module {
        // Turns each stored node into its absolute path, giving for each supertype a list of
        // concrete target paths.
        val sets = childClaferTypes
                .map { (key, value) -> key to value.map { it.absolutePath } }

        // TODO: unify sets and flatten num expr cases into one pass?
        val newOps = sets
                .flatMap { (superType, childTypes) ->
                    listOf(
                            // replace set element with union of all child claferTypes
                            TreeOp(predicate = {
                                it is SetElement
                                        && isOnSamePath(it.path, superType)
                            }, replacement = {
                                it as SetElement
                                val originalPath: Path = it.path

                                val elements = childTypes.map {
                                    // One SetElement per concrete node, built by replaceSubPath
                                    // from the original path, the supertype path and that node's
                                    // path.
                                    replaceSubPath(originalPath, superType, it)
                                }.map { SetElement(it) }

                                return@TreeOp if (elements.size == 1) {
                                    // A single concrete node replaces the element directly; two or
                                    // more, for example B and C under A, give a union of their
                                    // elements.
                                    Optional.of(elements[0])
                                } else {
                                    Optional.of(union(elements.toSet()))
                                }
                            }),

                            TreeOp(predicate = {
                                it is SetElement
                                        && it.path.elements.first() == thisIdentifier
                                        && it.path.elements.last() == superType.elements.last()
                            }, replacement = {
                                it as SetElement
                                println("---------------- -------------")
                                println("---------------- -------------SPECIAL CASE DETECTED!!!!")
                                println("---------------- -------------")
                                println("---------------- -------------")
                                println("---------------- -------------")
                                return@TreeOp Optional.of(it)
                            })
                    )
                }

        // Both rules for every supertype run in one pass. The second rule matches elements whose
        // path starts with thisIdentifier and ends in the supertype's last segment, prints a
        // notice and returns them unchanged.
        return replaceAstElements(this, newOps).get()
    }

    private fun Module.flattenNumExprs(): Module {
        // Every Constraint is rebuilt, and only numeric variables lying on a recorded supertype
        // path produce alternatives.
        return replaceAstElements(this,
                listOf(
                        // replace constraint that contains abstract numeric variable with multiple concrete constraints
                        TreeOp(predicate = { it is Constraint },
                                replacement = {
                                    // filter abstract paths and replace them everywhere with all possible concrete paths
                                    val cstr = it as Constraint

                                    // all valid paths for each cstr
                                    val pathCandidates = mutableListOf<List<PathCandidate>>()

                                    visitAst(
                                        cstr, VisitorParams(
                                                visitNumVar = {numVar ->
                                                    childClaferTypes.keys.forEach { superType ->
                                                        if(isOnSamePath(numVar.path, superType)) {
                                                            // Keys come from childClaferTypes itself, and each
                                                            // entry is created with at least one node, so this
                                                            // holds.
                                                            assert(childClaferTypes[superType] != null) { "Super type must have child types." }
                                                            // One candidate list per matching variable and
                                                            // supertype pair; the variable node itself is kept
                                                            // so that only this occurrence is replaced later.
                                                            pathCandidates.add(childClaferTypes[superType]!!.map { childType ->
                                                                PathCandidate(numVar, superType, childType.absolutePath)
                                                            })
                                                        }
                                                    }
                                                }
                                        )
                                    )

                                    val permutations = mutableListOf<List<PathCandidate>>()
                                    generatePermutations(pathCandidates, permutations, 0, emptyList())

                                // now each path must be replaced in each of these constraints
                                val flattenedExprs = permutations.map { permutation -> cstr.expr.replacePaths(permutation) }

                                if (flattenedExprs.isNotEmpty()) {
                                    // Each combination yields one rewritten expression, and all
                                    // are joined with And; two variables with two concrete nodes
                                    // each give four expressions. With no matching variable there
                                    // is one empty combination, so the constraint is rebuilt from
                                    // its unchanged expression.
                                    return@TreeOp Optional.of(Constraint(if (flattenedExprs.size == 1) flattenedExprs[0] else And(flattenedExprs)))
                                } else {
                                    return@TreeOp Optional.of(cstr)
                                }

                                }) //TODO("choose flattening strategy: or, and")
                )
        ).get()

    }

    /**
     * One replacement choice: the exact NumVar node to rewrite, the supertype path to swap out and
     * the concrete path to put in.
     */
    internal data class PathCandidate(val target: AstElement, val toBeReplaced: Path, val replacement: Path)

    internal fun BoolExpr.replacePaths(pathCandidates: List<PathCandidate>): BoolExpr {
        /**
         * One rule per candidate; the identity check on target stops equal-looking variables
         * elsewhere in the expression from taking this replacement.
         */
        val replacers = pathCandidates.map { pathCand ->
            TreeOp(predicate = { it is NumVar
                    && isOnSamePath(it.path, pathCand.toBeReplaced)
                    && pathCand.target === it
            }, replacement = { origExpr ->
                origExpr as NumVar
                   return@TreeOp Optional.of(NumVar(replaceSubPath(origExpr.path,
                           pathCand.toBeReplaced, pathCand.replacement)))
            })
        }

        return replaceAstElements(this, replacers).get()
    }

    /**
     * Cartesian product by depth-first recursion: it picks one entry from each list in order and
     * stores the full pick at the bottom. For example, [[a,b],[c]] gives [a,c] and [b,c]. An empty
     * outer list gives one empty pick, and any empty inner list gives none.
     */
    internal fun generatePermutations(lists: List<List<PathCandidate>>,
                                      result: MutableList<List<PathCandidate>>,
                                      depth: Int,
                                      current: List<PathCandidate>) {
        if (depth == lists.size) {
            result.add(current)
            return
        }

        for (i in 0..<lists[depth].size) {
            generatePermutations(lists, result, depth + 1, current + lists[depth][i])
        }
    }

    private fun Module.assertNoAbstractTypes(): Module {
        visitAst(
            this,
            VisitorParams(
                visitPath = { visitedPath ->
                    childClaferTypes.keys.forEach { superType ->
                        assert(!isOnSamePath(visitedPath, superType) && visitedPath.elements.none { it == superType.elements.last() }) {
                            "All abstract types must be replaced after flattening: path $visitedPath is on same path as $superType."
                        }
                    }
                }
            )
        )
        return this
    }

}
