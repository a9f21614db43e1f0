/*
 * Builds a rewritten copy of a Clafer model tree by walking every node and applying the first
 * matching TreeOp from an ordered list. For each node, visit first asks executeTreeOperations
 * whether some operation's predicate accepts it. If one does, that operation's replacement is
 * returned and the node's children are never visited. Otherwise the children are visited
 * recursively and the node is rebuilt from their results with copy() or a constructor. An empty
 * Optional means the node is removed, and each parent decides whether it can survive losing that
 * child or must be removed too, so deletions can spread upward.
 */
package model

import java.util.Optional

/**
 * Modifies the Clafer model (AST).
 * Given predicates and ASTree modification
 */
internal class ReplaceAstAstVisitor(
        private val treeOps: List<TreeOp>) : AstVisitor<Optional<out AstElement>>() {

    /**
     * Executes predicates and modification of subtree.
     * Returns false and Optional.empty if the predicates were false
     * Otherwise returns true and the new subtree
     */
    fun executeTreeOperations(element: AstElement, treeOps: List<TreeOp>): Pair<Boolean, Optional<out AstElement>> {
        // Operations are tried in list order, and the loop stops at the first predicate that
        // returns true, so earlier operations take priority. For example, if dropX and renameX
        // both match node X, only dropX runs. The treeOps parameter shadows the constructor field,
        // but every call from visit passes the field, so one list governs the whole walk.
        for (treeOp in treeOps) {
            if (treeOp.predicate(element)) {
                // The Boolean is true even when the replacement is empty, which is how callers
                // tell "delete this node" apart from "nothing matched". A present replacement is
                // handed back without being visited, so operations never apply inside a subtree an
                // operation produced.
                return Pair(true, treeOp.replacement(element))
            }
        }
        // No predicate matched, which includes an empty operation list. Callers ignore this empty
        // Optional because the flag is false, and they rebuild the node from its visited children
        // instead.
        return Pair(false, Optional.empty())
    }

    /**
     * Returns the rewritten subtree, or empty if the node is removed. Children are visited via
     * accept(this) so that the same operations reach every depth.
     */
    override fun visit(element: AstElement): Optional<out AstElement> {
        // The when has no else branch, so it compiles only because its branches cover every kind
        // of AstElement. A new node type needs a branch here. Branches are tested top to bottom,
        // so a subtype has to come before any supertype it shares a branch chain with.
        return when (element) {
            is Module -> {
                // Every branch follows this pattern: operations are tested on the node itself
                // before its children. As a result, a match on a parent hides any matches deeper
                // in that subtree.
                val (predicate, newsubtree) = executeTreeOperations(element, treeOps)
                if (predicate) newsubtree
                else {
                    // Clafers that an operation removed are dropped without affecting the module.
                    // toSet merges clafers that become equal after rewriting, keeping first-seen
                    // order. The cast throws ClassCastException if an operation replaces a
                    // top-level Clafer with a different kind of node.
                    val clafers = element.clafers
                            .map { it.accept(this) }
                            .filter { it.isPresent }
                            .map { it.get() as Clafer }
                            .toSet()

                    // Constraints stay a list, so duplicates survive here, unlike clafers. A
                    // removed constraint simply disappears from the module.
                    val constraints = element.constraints
                            .map { it.accept(this) }
                            .filter { it.isPresent }
                            .map { it.get() as Constraint }
                            .toList()
                    // A Module is kept even when both collections end up empty, so the walk always
                    // yields a module unless an operation removes the Module itself.
                    Optional.of(element.copy(clafers, constraints))
                }

            }
            is Clafer -> {

                val (predicate, newsubtree) = executeTreeOperations(element, treeOps)
                if (predicate) newsubtree
                else {
                    // Every part is visited before the survival check below. This means predicates
                    // in the whole clafer subtree are evaluated even when the clafer ends up
                    // removed.
                    val name = element.name.accept(this)
                    val mult = element.mult.accept(this)
                    // An absent ref stays absent. A ref that the operations delete also becomes
                    // empty instead of removing the clafer. superClafer below follows the same
                    // rule.
                    val ref: Optional<out AstElement> = if (element.ref.isPresent) element.ref.get().accept(this) else Optional.empty()
                    val isAbstract = element.isAbstract
                    val constraints = element.constraints
                            .map { it.accept(this) }
                            .filter { it.isPresent }
                            .map { it.get() as Constraint }
                            .toList()
                    // Surviving children are collected into a set, so two children that become
                    // equal after rewriting collapse into one. A removed child only shrinks this
                    // set; it does not remove the parent.
                    val children = element.children
                            .map { it.accept(this) }
                            .filter { it.isPresent }
                            .map { it.get() as Clafer }
                            .toSet()
                    // groupMult is mandatory like name and mult, so deleting it takes the clafer
                    // with it.
                    val groupMult = element.groupMult.accept(this)
                    val superClafer = if (element.superClafer.isPresent) element.superClafer.get().accept(this) else Optional.empty()

                    // Losing the name, the multiplicity or the group multiplicity removes the
                    // whole clafer, including its children and constraints. This return exits
                    // visit directly with the empty result. For example, an operation that deletes
                    // a ClaferMult removes the Clafer that owned it.
                    if (!name.isPresent || !mult.isPresent || !groupMult.isPresent) return Optional.empty<Clafer>()

                    // Because of generic erasure, the casts to Optional<Reference> and
                    // Optional<Identifier> are not checked at this point. Only the casts on name,
                    // mult and groupMult check the element type here.
                    @Suppress("UNCHECKED_CAST")
                    val ret = Clafer(name.get() as Identifier, mult.get() as ClaferMult
                            , ref as Optional<Reference>
                            , isAbstract, constraints, children, groupMult.get() as GroupMult, superClafer as Optional<Identifier>)
                    // Each surviving child now points at the new clafer, so parent links stay
                    // inside the rebuilt tree. This has to come after construction because ret
                    // does not exist before it. The returned clafer's own parent is set by
                    // whichever Clafer branch builds the next level up.
                    children.forEach { it.parent = ret }


                    Optional.of(ret)
                }
            }
            is SetReference -> {
                val (predicate, newsubtree) = executeTreeOperations(element, treeOps)
                if (predicate) newsubtree
                else {
                    // A set or bag reference is removed when its set expression is removed, and
                    // the owning Clafer then keeps an empty ref.
                    val set = element.set.accept(this)
                    if (set.isPresent) Optional.of(element.copy(set.get() as SetExpr)) else Optional.empty()
                }
            }
            is BagReference -> {
                val (predicate, newsubtree) = executeTreeOperations(element, treeOps)
                if (predicate) newsubtree
                else {
                    val set = element.set.accept(this)
                    if (set.isPresent) Optional.of(element.copy(set.get() as SetExpr)) else Optional.empty()
                }
            }
            is ClaferMult -> {
                val (predicate, newsubtree) = executeTreeOperations(element, treeOps)
                if (predicate) newsubtree
                else {
                    // Both bounds are required. Removing either one removes this multiplicity, and
                    // a Clafer whose mult is removed is itself removed.
                    val lb = element.lb.accept(this)
                    val ub = element.ub.accept(this)
                    if (lb.isPresent && ub.isPresent) Optional.of(element.copy(lb.get() as Lb, ub.get() as Ub)) else Optional.empty()
                }
            }
            is GroupMult -> {
                val (predicate, newsubtree) = executeTreeOperations(element, treeOps)
                if (predicate) newsubtree
                else {
                    // Same rule as ClaferMult: a group multiplicity without both bounds is
                    // removed, which in turn removes its Clafer.
                    val lb = element.lb.accept(this)
                    val ub = element.ub.accept(this)
                    if (lb.isPresent && ub.isPresent) Optional.of(element.copy(lb.get() as Lb, ub.get() as Ub)) else Optional.empty()
                }
            }
            is Lb -> {
                // Lb has no children, so unless an operation matches it, it is returned as a fresh
                // copy(). The other leaf branches below behave the same way.
                val (predicate, newsubtree) = executeTreeOperations(element, treeOps)
                if (predicate) newsubtree
                else Optional.of(element.copy())
            }
            is IntUb -> {
                val (predicate, newsubtree) = executeTreeOperations(element, treeOps)
                if (predicate) newsubtree
                else Optional.of(element.copy())
            }
            is InfUb -> {
                val (predicate, newsubtree) = executeTreeOperations(element, treeOps)
                // InfUb is rebuilt with its no-argument constructor instead of copy().
                if (predicate) newsubtree
                else Optional.of(InfUb())
            }
            is IteBoolExpr -> {
                val (predicate, newsubtree) = executeTreeOperations(element, treeOps)
                if (predicate) newsubtree
                else {
                    val i = element.i.accept(this)
                    val t = element.t.accept(this)
                    val e = element.e.accept(this)
                    // All three parts of the conditional must survive. Removing the condition or
                    // either branch removes the whole expression, with no fallback to the
                    // surviving branch.
                    if (i.isPresent && t.isPresent && e.isPresent) Optional.of(element.copy(i.get() as BoolExpr, t.get() as BoolExpr, e.get() as BoolExpr))
                    else Optional.empty()
                }
            }
            is Not -> {
                val (predicate, newsubtree) = executeTreeOperations(element, treeOps)
                if (predicate) newsubtree
                else {
                    val e = element.e.accept(this)
                    // A negation whose operand is removed is removed too, and that removal then
                    // propagates to whatever holds the Not.
                    if (e.isPresent) Optional.of(element.copy(e.get() as BoolExpr)) else Optional.empty()

                }
            }
            is And -> {
                val (predicate, newsubtree) = executeTreeOperations(element, treeOps)
                if (predicate) newsubtree
                else {
                    // Removed operands are filtered out and the rest keep their order.
                    val elements = element.elements
                            .map { it.accept(this) }
                            .filter { it.isPresent }
                            .map { it.get() as BoolExpr }
                    // At least two operands must remain. For example, And(a, b, c) losing b
                    // becomes And(a, c), but losing both b and c removes the And entirely instead
                    // of reducing it to a.
                    if (elements.size >= 2) Optional.of(element.copy(elements)) else Optional.empty()
                }
            }
            is Or -> {
                val (predicate, newsubtree) = executeTreeOperations(element, treeOps)
                if (predicate) newsubtree
                else {
                    val elements = element.elements
                            .map { it.accept(this) }
                            .filter { it.isPresent }
                            .map { it.get() as BoolExpr }
                    // Or follows the same rule as And: Or(a, b) losing b is removed, not reduced
                    // to a.
                    if (elements.size >= 2) Optional.of(element.copy(elements)) else Optional.empty()
                }
            }

            is BiImpl -> {
                val (predicate, newsubtree) = executeTreeOperations(element, treeOps)
                if (predicate) newsubtree
                else {
                    val lhs = element.lhs.accept(this)
                    val rhs = element.rhs.accept(this)
                    // Binary boolean operators need both operands, and there is no fallback to the
                    // surviving side. For example, removing the rhs of an Impl removes the Impl.
                    if (lhs.isPresent && rhs.isPresent) Optional.of(element.copy(lhs.get() as BoolExpr, rhs.get() as BoolExpr)) else Optional.empty()
                }
            }
            is Impl -> {
                val (predicate, newsubtree) = executeTreeOperations(element, treeOps)
                if (predicate) newsubtree
                else {
                    val lhs = element.lhs.accept(this)
                    val rhs = element.rhs.accept(this)
                    if (lhs.isPresent && rhs.isPresent) Optional.of(element.copy(lhs.get() as BoolExpr, rhs.get() as BoolExpr)) else Optional.empty()
                }
            }
            is Xor -> {
                val (predicate, newsubtree) = executeTreeOperations(element, treeOps)
                if (predicate) newsubtree
                else {
                    val lhs = element.lhs.accept(this)
                    val rhs = element.rhs.accept(this)
                    if (lhs.isPresent && rhs.isPresent) Optional.of(element.copy(lhs.get() as BoolExpr, rhs.get() as BoolExpr)) else Optional.empty()
                }
            }
            is Eq -> {
                val (predicate, newsubtree) = executeTreeOperations(element, treeOps)
                if (predicate) newsubtree
                else {
                    val lhs = element.lhs.accept(this)
                    val rhs = element.rhs.accept(this)
                    // Comparison operands are cast to NumExpr, so a replacement inside a
                    // comparison must produce a numeric expression, or the cast throws.
                    if (lhs.isPresent && rhs.isPresent) Optional.of(element.copy(lhs.get() as NumExpr, rhs.get() as NumExpr)) else Optional.empty()
                }
            }
            is Leq -> {
                val (predicate, newsubtree) = executeTreeOperations(element, treeOps)
                if (predicate) newsubtree
                else {
                    val lhs = element.lhs.accept(this)
                    val rhs = element.rhs.accept(this)
                    if (lhs.isPresent && rhs.isPresent) Optional.of(element.copy(lhs.get() as NumExpr, rhs.get() as NumExpr)) else Optional.empty()
                }
            }
            is Geq -> {
                val (predicate, newsubtree) = executeTreeOperations(element, treeOps)
                if (predicate) newsubtree
                else {
                    val lhs = element.lhs.accept(this)
                    val rhs = element.rhs.accept(this)
                    if (lhs.isPresent && rhs.isPresent) Optional.of(element.copy(lhs.get() as NumExpr, rhs.get() as NumExpr)) else Optional.empty()
                }
            }
            is Lt -> {
                val (predicate, newsubtree) = executeTreeOperations(element, treeOps)
                if (predicate) newsubtree
                else {
                    val lhs = element.lhs.accept(this)
                    val rhs = element.rhs.accept(this)
                    if (lhs.isPresent && rhs.isPresent) Optional.of(element.copy(lhs.get() as NumExpr, rhs.get() as NumExpr)) else Optional.empty()
                }
            }
            is Gt -> {
                val (predicate, newsubtree) = executeTreeOperations(element, treeOps)
                if (predicate) newsubtree
                else {
                    val lhs = element.lhs.accept(this)
                    val rhs = element.rhs.accept(this)
                    if (lhs.isPresent && rhs.isPresent) Optional.of(element.copy(lhs.get() as NumExpr, rhs.get() as NumExpr)) else Optional.empty()
                }
            }
            is Lone -> {
                val (predicate, newsubtree) = executeTreeOperations(element, treeOps)
                if (predicate) newsubtree
                else {
                    val set = element.set.accept(this)
                    // Set quantifiers such as lone, one, no and some are removed when their set
                    // expression is removed. The operand must stay a SetExpr.
                    if (set.isPresent) Optional.of(element.copy(set.get() as SetExpr)) else Optional.empty()

                }
            }
            is One -> {
                val (predicate, newsubtree) = executeTreeOperations(element, treeOps)
                if (predicate) newsubtree
                else {
                    val set = element.set.accept(this)
                    if (set.isPresent) Optional.of(element.copy(set.get() as SetExpr)) else Optional.empty()

                }
            }
            is No -> {
                val (predicate, newsubtree) = executeTreeOperations(element, treeOps)
                if (predicate) newsubtree
                else {
                    val set = element.set.accept(this)
                    if (set.isPresent) Optional.of(element.copy(set.get() as SetExpr)) else Optional.empty()

                }
            }

            is Some -> {
                val (predicate, newsubtree) = executeTreeOperations(element, treeOps)
                if (predicate) newsubtree
                else {
                    val set = element.set.accept(this)
                    if (set.isPresent) Optional.of(element.copy(set.get() as SetExpr)) else Optional.empty()

                }
            }

            is EqSet -> {
                val (predicate, newsubtree) = executeTreeOperations(element, treeOps)
                if (predicate) newsubtree
                else {
                    val lhs = element.lhs.accept(this)
                    val rhs = element.rhs.accept(this)
                    // Set comparisons need both sides and cast them to SetExpr, so a replacement
                    // on either side must still be a set expression.
                    if (lhs.isPresent && rhs.isPresent) Optional.of(element.copy(lhs.get() as SetExpr, rhs.get() as SetExpr)) else Optional.empty()
                }
            }
            is NotEqSet -> {
                val (predicate, newsubtree) = executeTreeOperations(element, treeOps)
                if (predicate) newsubtree
                else {
                    val lhs = element.lhs.accept(this)
                    val rhs = element.rhs.accept(this)
                    if (lhs.isPresent && rhs.isPresent) Optional.of(element.copy(lhs.get() as SetExpr, rhs.get() as SetExpr)) else Optional.empty()
                }
            }
            is InSet -> {
                val (predicate, newsubtree) = executeTreeOperations(element, treeOps)
                if (predicate) newsubtree
                else {
                    val lhs = element.lhs.accept(this)
                    val rhs = element.rhs.accept(this)
                    if (lhs.isPresent && rhs.isPresent) Optional.of(element.copy(lhs.get() as SetExpr, rhs.get() as SetExpr)) else Optional.empty()
                }
            }
            is NotInSet -> {
                val (predicate, newsubtree) = executeTreeOperations(element, treeOps)
                if (predicate) newsubtree
                else {
                    val lhs = element.lhs.accept(this)
                    val rhs = element.rhs.accept(this)
                    if (lhs.isPresent && rhs.isPresent) Optional.of(element.copy(lhs.get() as SetExpr, rhs.get() as SetExpr)) else Optional.empty()
                }
            }
            is IteNumExpr -> {
                val (predicate, newsubtree) = executeTreeOperations(element, treeOps)
                if (predicate) newsubtree
                else {
                    val i = element.i.accept(this)
                    val t = element.t.accept(this)
                    val e = element.e.accept(this)
                    // The condition is cast to BoolExpr and both branches to NumExpr; any of the
                    // three missing removes the expression.
                    if (i.isPresent && t.isPresent && e.isPresent) Optional.of(element.copy(i.get() as BoolExpr, t.get() as NumExpr, e.get() as NumExpr))
                    else Optional.empty()
                }
            }
            is Neg -> {
                val (predicate, newsubtree) = executeTreeOperations(element, treeOps)
                if (predicate) newsubtree
                else {
                    val e = element.e.accept(this)
                    // Arithmetic negation disappears with its operand, and the binary arithmetic
                    // branches below need both operands.
                    if (e.isPresent) Optional.of(element.copy(e.get() as NumExpr)) else Optional.empty()
                }
            }
            is Multiply -> {
                val (predicate, newsubtree) = executeTreeOperations(element, treeOps)
                if (predicate) newsubtree
                else {
                    val lhs = element.lhs.accept(this)
                    val rhs = element.rhs.accept(this)
                    if (lhs.isPresent && rhs.isPresent) Optional.of(element.copy(lhs.get() as NumExpr, rhs.get() as NumExpr)) else Optional.empty()
                }
            }
            is Div -> {
                val (predicate, newsubtree) = executeTreeOperations(element, treeOps)
                if (predicate) newsubtree
                else {
                    val lhs = element.lhs.accept(this)
                    val rhs = element.rhs.accept(this)
                    if (lhs.isPresent && rhs.isPresent) Optional.of(element.copy(lhs.get() as NumExpr, rhs.get() as NumExpr)) else Optional.empty()
                }
            }
            is Add -> {
                val (predicate, newsubtree) = executeTreeOperations(element, treeOps)
                if (predicate) newsubtree
                else {
                    val lhs = element.lhs.accept(this)
                    val rhs = element.rhs.accept(this)
                    if (lhs.isPresent && rhs.isPresent) Optional.of(element.copy(lhs.get() as NumExpr, rhs.get() as NumExpr)) else Optional.empty()
                }
            }
            is Minus -> {
                val (predicate, newsubtree) = executeTreeOperations(element, treeOps)
                if (predicate) newsubtree
                else {
                    val lhs = element.lhs.accept(this)
                    val rhs = element.rhs.accept(this)
                    if (lhs.isPresent && rhs.isPresent) Optional.of(element.copy(lhs.get() as NumExpr, rhs.get() as NumExpr)) else Optional.empty()
                }
            }
            is Modulo -> {
                val (predicate, newsubtree) = executeTreeOperations(element, treeOps)
                if (predicate) newsubtree
                else {
                    val lhs = element.lhs.accept(this)
                    val rhs = element.rhs.accept(this)
                    if (lhs.isPresent && rhs.isPresent) Optional.of(element.copy(lhs.get() as NumExpr, rhs.get() as NumExpr)) else Optional.empty()
                }
            }
            is Card -> {
                val (predicate, newsubtree) = executeTreeOperations(element, treeOps)
                if (predicate) newsubtree
                else {
                    val set = element.set.accept(this)
                    // Aggregates over a set, here and in the Sum, Product, Min and Max branches
                    // below, are removed when the set is removed.
                    if (set.isPresent) Optional.of(element.copy(set.get() as SetExpr)) else Optional.empty()
                }
            }
            is Sum -> {
                val (predicate, newsubtree) = executeTreeOperations(element, treeOps)
                if (predicate) newsubtree
                else {
                    val set = element.set.accept(this)
                    if (set.isPresent) Optional.of(element.copy(set.get() as SetExpr)) else Optional.empty()
                }
            }
            is Product -> {
                val (predicate, newsubtree) = executeTreeOperations(element, treeOps)
                if (predicate) newsubtree
                else {
                    val set = element.set.accept(this)
                    if (set.isPresent) Optional.of(element.copy(set.get() as SetExpr)) else Optional.empty()
                }
            }
            is Min -> {
                val (predicate, newsubtree) = executeTreeOperations(element, treeOps)
                if (predicate) newsubtree
                else {
                    val set = element.set.accept(this)
                    if (set.isPresent) Optional.of(element.copy(set.get() as SetExpr)) else Optional.empty()
                }
            }
            is Max -> {
                val (predicate, newsubtree) = executeTreeOperations(element, treeOps)
                if (predicate) newsubtree
                else {
                    val set = element.set.accept(this)
                    if (set.isPresent) Optional.of(element.copy(set.get() as SetExpr)) else Optional.empty()
                }
            }
            is NumVar -> {
                val (predicate, newsubtree) = executeTreeOperations(element, treeOps)
                if (predicate) newsubtree
                else {
                    val path = element.path.accept(this)
                    // A numeric variable lives only as long as its Path. A Path is removed only
                    // when every one of its identifiers is removed.
                    if (path.isPresent) Optional.of(element.copy(path.get() as Path)) else Optional.empty()
                }
            }
            is IntVal -> {
                val (predicate, newsubtree) = executeTreeOperations(element, treeOps)
                if (predicate) newsubtree
                else Optional.of(element.copy())
            }
            is DoubleVal -> {
                val (predicate, newsubtree) = executeTreeOperations(element, treeOps)
                if (predicate) newsubtree
                else Optional.of(element.copy())
            }
            is IteSet -> {
                val (predicate, newsubtree) = executeTreeOperations(element, treeOps)
                if (predicate) newsubtree
                else {
                    val i = element.i.accept(this)
                    val t = element.t.accept(this)
                    val e = element.e.accept(this)
                    // Condition as BoolExpr and both branches as SetExpr; any missing part removes
                    // the whole conditional set.
                    if (i.isPresent && t.isPresent && e.isPresent) Optional.of(element.copy(i.get() as BoolExpr, t.get() as SetExpr, e.get() as SetExpr))
                    else Optional.empty()
                }
            }
            is Union -> {
                val (predicate, newsubtree) = executeTreeOperations(element, treeOps)
                if (predicate) newsubtree
                else {
                    val lhs = element.lhs.accept(this)
                    val rhs = element.rhs.accept(this)
                    // Union, Intersect and Removal need both set operands, with no fallback to the
                    // surviving side.
                    if (lhs.isPresent && rhs.isPresent) Optional.of(element.copy(lhs.get() as SetExpr, rhs.get() as SetExpr)) else Optional.empty()
                }
            }
            is Intersect -> {
                val (predicate, newsubtree) = executeTreeOperations(element, treeOps)
                if (predicate) newsubtree
                else {
                    val lhs = element.lhs.accept(this)
                    val rhs = element.rhs.accept(this)
                    if (lhs.isPresent && rhs.isPresent) Optional.of(element.copy(lhs.get() as SetExpr, rhs.get() as SetExpr)) else Optional.empty()
                }
            }
            is Removal -> {
                val (predicate, newsubtree) = executeTreeOperations(element, treeOps)
                if (predicate) newsubtree
                else {
                    val lhs = element.lhs.accept(this)
                    val rhs = element.rhs.accept(this)
                    if (lhs.isPresent && rhs.isPresent) Optional.of(element.copy(lhs.get() as SetExpr, rhs.get() as SetExpr)) else Optional.empty()
                }
            }
            is SetElement -> {
                val (predicate, newsubtree) = executeTreeOperations(element, treeOps)
                if (predicate) newsubtree
                else {
                    val path = element.path.accept(this)
                    // A SetElement is removed exactly when its Path is removed.
                    if (path.isPresent) Optional.of(element.copy(path.get() as Path)) else Optional.empty()
                }
            }
            is Identifier -> {
                val (predicate, newsubtree) = executeTreeOperations(element, treeOps)
                // Identifiers are leaves, so they change only through an operation matching them
                // directly. Deleting an identifier inside a Path just shortens that path, but
                // deleting a Clafer's name removes the Clafer.
                if (predicate) newsubtree
                else Optional.of(element.copy())
            }
            is AllQuantExpr -> {
                val (predicate, newsubtree) = executeTreeOperations(element, treeOps)
                if (predicate) newsubtree
                else {
                    // Declarations that were removed are dropped, and the remaining ones keep
                    // their order.
                    val localDecls = element.localDecls
                            .map { it.accept(this) }
                            .filter { it.isPresent }
                            .map { it.get() as LocalDecl }

                    val pred = element.pred.accept(this)
                    // The quantifier survives only with at least one declaration and its
                    // predicate. For example, all x : A | p whose only LocalDecl is removed is
                    // itself removed. The seven quantifier branches below follow the same rule.
                    if (localDecls.isNotEmpty() && pred.isPresent) Optional.of(element.copy(localDecls, pred.get() as BoolExpr)) else Optional.empty()
                }
            }
            is AllDisjQuantExpr -> {
                val (predicate, newsubtree) = executeTreeOperations(element, treeOps)
                if (predicate) newsubtree
                else {
                    val localDecls = element.localDecls
                            .map { it.accept(this) }
                            .filter { it.isPresent }
                            .map { it.get() as LocalDecl }

                    val pred = element.pred.accept(this)
                    if (localDecls.isNotEmpty() && pred.isPresent) Optional.of(element.copy(localDecls, pred.get() as BoolExpr)) else Optional.empty()
                }
            }
            is NoQuantExpr -> {
                val (predicate, newsubtree) = executeTreeOperations(element, treeOps)
                if (predicate) newsubtree
                else {
                    val localDecls = element.localDecls
                            .map { it.accept(this) }
                            .filter { it.isPresent }
                            .map { it.get() as LocalDecl }

                    val pred = element.pred.accept(this)
                    if (localDecls.isNotEmpty() && pred.isPresent) Optional.of(element.copy(localDecls, pred.get() as BoolExpr)) else Optional.empty()
                }
            }
            is NoDisjQuantExpr -> {
                val (predicate, newsubtree) = executeTreeOperations(element, treeOps)
                if (predicate) newsubtree
                else {
                    val localDecls = element.localDecls
                            .map { it.accept(this) }
                            .filter { it.isPresent }
                            .map { it.get() as LocalDecl }

                    val pred = element.pred.accept(this)
                    if (localDecls.isNotEmpty() && pred.isPresent) Optional.of(element.copy(localDecls, pred.get() as BoolExpr)) else Optional.empty()                                }
            }
            is OneQuantExpr -> {
                val (predicate, newsubtree) = executeTreeOperations(element, treeOps)
                if (predicate) newsubtree
                else {
                    val localDecls = element.localDecls
                            .map { it.accept(this) }
                            .filter { it.isPresent }
                            .map { it.get() as LocalDecl }

                    val pred = element.pred.accept(this)
                    if (localDecls.isNotEmpty() && pred.isPresent) Optional.of(element.copy(localDecls, pred.get() as BoolExpr)) else Optional.empty()
                }
            }
            is OneDisjQuantExpr -> {
                val (predicate, newsubtree) = executeTreeOperations(element, treeOps)
                if (predicate) newsubtree
                else {
                    val localDecls = element.localDecls
                            .map { it.accept(this) }
                            .filter { it.isPresent }
                            .map { it.get() as LocalDecl }

                    val pred = element.pred.accept(this)
                    if (localDecls.isNotEmpty() && pred.isPresent) Optional.of(element.copy(localDecls, pred.get() as BoolExpr)) else Optional.empty()
                }
            }
            is SomeQuantExpr -> {
                val (predicate, newsubtree) = executeTreeOperations(element, treeOps)
                if (predicate) newsubtree
                else {
                    val localDecls = element.localDecls
                            .map { it.accept(this) }
                            .filter { it.isPresent }
                            .map { it.get() as LocalDecl }

                    val pred = element.pred.accept(this)
                    if (localDecls.isNotEmpty() && pred.isPresent) Optional.of(element.copy(localDecls, pred.get() as BoolExpr)) else Optional.empty()
                }
            }
            is SomeDisjQuantExpr -> {
                val (predicate, newsubtree) = executeTreeOperations(element, treeOps)
                if (predicate) newsubtree
                else {
                    val localDecls = element.localDecls
                            .map { it.accept(this) }
                            .filter { it.isPresent }
                            .map { it.get() as LocalDecl }

                    val pred = element.pred.accept(this)
                    if (localDecls.isNotEmpty() && pred.isPresent) Optional.of(element.copy(localDecls, pred.get() as BoolExpr)) else Optional.empty()
                }
            }
            is LocalDecl -> {
                val (predicate, newsubtree) = executeTreeOperations(element, treeOps)
                if (predicate) newsubtree
                else {
                    val set = element.set.accept(this)
                    // A declaration needs its set and at least one surviving identifier. For
                    // example, x, y : A losing x becomes y : A, while losing both removes the
                    // declaration.
                    val localIdentifiers = element.localIdentifiers
                            .map { it.accept(this) }
                            .filter { it.isPresent }
                            .map { it.get() as LocalIdentifier }
                    // Removing a declaration here can leave its quantifier with none, which then
                    // removes the quantifier as well.
                    if (set.isPresent && localIdentifiers.isNotEmpty()) Optional.of(element.copy(localIdentifiers, set.get() as SetExpr))
                    else Optional.empty()
                }
            }

            is StringSetElement -> {
                val (predicate, newsubtree) = executeTreeOperations(element, treeOps)
                if (predicate) newsubtree
                else Optional.of(element.copy())
            }

            is Path -> {
                val (predicate, newsubtree) = executeTreeOperations(element, treeOps)
                if (predicate) newsubtree
                else {
                    // Each surviving element is cast to AbstractIdentifier, so a replacement
                    // inside a path must be an identifier of some kind.
                    val path = element.elements
                            .map { it.accept(this) }
                            .filter { it.isPresent }
                            .map { it.get() as AbstractIdentifier }
                            .toList()
                    // Removed segments are skipped, not replaced. For example, a.b.c losing b
                    // becomes a.c, and only a path with no segments left is removed.
                    if (path.isEmpty()) Optional.empty() else Optional.of(element.copy(path))
                }
            }
            is LocalIdentifier -> {
                val (predicate, newsubtree) = executeTreeOperations(element, treeOps)
                if (predicate) newsubtree
                else Optional.of(element.copy())
            }
            is Constraint -> {
                val (predicate, newsubtree) = executeTreeOperations(element, treeOps)
                if (predicate) newsubtree
                else {
                    val expr = element.expr.accept(this)
                    // A constraint without its expression is removed, and the enclosing Module or
                    // Clafer then drops it from its constraint list.
                    if (!expr.isPresent) Optional.empty<Constraint>() else Optional.of(element.copy(expr.get() as BoolExpr))
                }
            }
            is Assert -> {
                val (predicate, newsubtree) = executeTreeOperations(element, treeOps)
                if (predicate) newsubtree
                else {
                    val expr = element.expr.accept(this)
                    // Asserts follow the same rule as constraints: removing the boolean expression
                    // removes the assert.
                    if (!expr.isPresent) Optional.empty() else Optional.of(element.copy(expr.get() as BoolExpr))
                }
            }
            is MinObjective -> {
                val (predicate, newsubtree) = executeTreeOperations(element, treeOps)
                if (predicate) newsubtree
                else {
                    val expr = element.expr.accept(this)
                    // Objectives carry a NumExpr, so a replacement of the objective expression
                    // must be numeric. MaxObjective below behaves the same way.
                    if (!expr.isPresent) Optional.empty() else Optional.of(element.copy(expr.get() as NumExpr))
                }
            }
            is MaxObjective -> {
                val (predicate, newsubtree) = executeTreeOperations(element, treeOps)
                if (predicate) newsubtree
                else {
                    val expr = element.expr.accept(this)
                    if (!expr.isPresent) Optional.empty() else Optional.of(element.copy(expr.get() as NumExpr))
                }
            }
            is IntSetReference -> {
                val (predicate, newsubtree) = executeTreeOperations(element, treeOps)
                if (predicate) newsubtree
                else Optional.of(IntSetReference)
            }
            is IntBagReference -> {
                val (predicate, newsubtree) = executeTreeOperations(element, treeOps)
                if (predicate) newsubtree
                else Optional.of(IntBagReference)
            }
            is DoubleSetReference -> {
                val (predicate, newsubtree) = executeTreeOperations(element, treeOps)
                if (predicate) newsubtree
                else Optional.of(DoubleSetReference)
            }
            is DoubleBagReference -> {
                val (predicate, newsubtree) = executeTreeOperations(element, treeOps)
                if (predicate) newsubtree
                else Optional.of(DoubleBagReference)
            }
        }
    }
}
