/*
 * Offers two ways to traverse the AST. An AstVisitor subclass handles every node in one visit
 * method, while the visitAst functions walk the tree recursively and call the per-type callback
 * held in a VisitorParams. That walk is depth-first and pre-order: each node's callback runs
 * before its children, children follow a fixed order per type, and the doVisitWhile predicate is
 * checked after the callback to decide whether to descend. Callback results are discarded, so
 * visitors collect results by mutating captured state, as assertNoNestedConstraints and AstContext
 * do.
 */
package model

/**
 * Independent of the visitAst functions below, which dispatch through VisitorParams callbacks; out
 * T lets an AstVisitor of a subtype stand where one of a supertype is expected.
 */
abstract class AstVisitor<out T> {
    abstract fun visit(element: AstElement): T
}

/**
 * With a predicate that always returns true, every node reachable through the branches below is
 * visited.
 */
fun visitAst(element : AstElement, param : VisitorParams) {
    visitAst(element, {true}, param);
}

@JvmName("visitAstOf")
fun AstElement.visitAst(param : VisitorParams) = visitAst(this, param)

/**
 * The same renaming for the three-argument form; both extensions can share visitAstOf because
 * their parameter lists differ.
 */
@JvmName("visitAstOf")
fun AstElement.visitAst(doVisitWhile : (AstElement) -> Boolean, param : VisitorParams) = visitAst(this, doVisitWhile, param)

// Calls the matching visitor for each node; a node's children are only visited when doVisitWhile returns true for it.
fun visitAst(element : AstElement, doVisitWhile : (AstElement) -> Boolean , param : VisitorParams) {
            // The first is-check the runtime type passes selects the single callback; because
            // there is no else branch, a node matching none of them triggers nothing and stops
            // descent there.
            when (element) {
                is Module ->{
                    // The callback runs before doVisitWhile is asked, so a callback can update
                    // state that the predicate then reads for the same node.
                    param.visitModule(element);
                    // Example: with doVisitWhile = { it !is Module }, only visitModule fires, and
                    // no clafer, constraint, assertion or objective is reached.
                    if (doVisitWhile(element)) {
                        // Module children follow a fixed order: every clafer with its whole
                        // subtree first, then module-level constraints, then assertions, then
                        // objectives.
                        element.clafers.forEach{visitAst(it, doVisitWhile, param) };
                        element.constraints.forEach{visitAst(it, doVisitWhile, param) };
                        element.assertions.forEach { visitAst(it, doVisitWhile, param) };
                        element.objectives.forEach { visitAst(it, doVisitWhile, param) };
                    }
                }
                is Clafer -> {
                    // Module reaches its clafers through this branch, and clafers reach their
                    // children the same way, so visitClafer fires for clafers at every depth, each
                    // before its own descendants.
                    param.visitClafer(element);
                    // Returning false for a clafer prunes its entire subtree, including nested
                    // clafers, constraints, multiplicities and ref.
                    if (doVisitWhile(element)) {
                        // Nested clafers are walked before this clafer's own constraints: for
                        // parent P with child C, the order is visitClafer(P), the whole subtree of
                        // C, then P's constraints.
                        element.children.forEach { visitAst(it, doVisitWhile, param) };
                        element.constraints.forEach { visitAst(it, doVisitWhile, param) };
                        // mult and groupMult are non-null and are visited on every clafer that is
                        // not pruned; each reaches its bounds through the ClaferMult and GroupMult
                        // branches.
                        visitAst(element.mult, doVisitWhile, param);
                        visitAst(element.groupMult, doVisitWhile, param);
                        // ref is optional; without a value this clafer adds no reference callback.
                        element.ref.ifPresent { visitAst(it, doVisitWhile, param) }
                    }
                }
                is SetReference -> {
                    // SetReference and BagReference descend into their set expression, unlike the
                    // Int and Double reference branches near the end, which are leaves.
                    param.visitSetReference(element);
                    if (doVisitWhile(element)) {
                        visitAst(element.set, doVisitWhile, param);
                    }
                }
                is BagReference -> {
                    // Because when runs only the first matching branch, a node that also passed an
                    // earlier is-check would never reach this one, so branch order decides which
                    // callback a subtype gets.
                    param.visitBagReference(element);
                    if (doVisitWhile(element)) {
                        visitAst(element.set, doVisitWhile, param);
                    }
                }
                is ClaferMult -> {
                    // Multiplicity nodes visit lb before ub.
                    param.visitClaferMult(element);
                    if (doVisitWhile(element)) {
                        visitAst(element.lb, doVisitWhile, param);
                        visitAst(element.ub, doVisitWhile, param);
                    }
                }
                is GroupMult -> {
                    // Group multiplicities follow the same lb-then-ub order with their own
                    // callback.
                    param.visitGroupMult(element);
                    if (doVisitWhile(element)) {
                        visitAst(element.lb, doVisitWhile, param);
                        visitAst(element.ub, doVisitWhile, param);
                    }
                }
                is Lb -> {
                    // Bound nodes are leaves: doVisitWhile is never called for them, so a
                    // predicate cannot observe or prune them.
                    param.visitLb(element);
                }
                is IntUb -> {
                    // Integer upper bounds are leaves as well.
                    param.visitIntUb(element);
                }
                is InfUb -> {
                    // The infinite upper bound has no value to descend into.
                    param.visitInfUb(element);
                }
                is Constraint -> {
                    // Constraint, Assert and both objective wrappers each hold one expression, so
                    // pruning at the wrapper skips that whole expression tree.
                    param.visitConstraint(element);
                    if (doVisitWhile(element)) {
                        visitAst(element.expr, doVisitWhile, param);
                    }
                }
                is Assert -> {
                    // In this walk, assertions are reached only as Module children, after all
                    // module-level constraints.
                    param.visitAssert(element);
                    if (doVisitWhile(element)) {
                        visitAst(element.expr, doVisitWhile, param);
                    }
                }
                is MinObjective -> {
                    // Objectives come after assertions in the Module order; min and max use
                    // separate callbacks.
                    param.visitMinObjective(element);
                    if (doVisitWhile(element)) {
                        visitAst(element.expr, doVisitWhile, param);
                    }
                }
                is MaxObjective -> {
                    // Max objectives walk their expression exactly as min objectives do.
                    param.visitMaxObjective(element);
                    if (doVisitWhile(element)) {
                        visitAst(element.expr, doVisitWhile, param);
                    }
                }
                is IteBoolExpr -> {
                    // Conditionals visit the condition i, then t, then e, always all three,
                    // whatever the condition would evaluate to.
                    param.visitIteBoolExpr(element);
                    if (doVisitWhile(element)) {
                        visitAst(element.i, doVisitWhile, param);
                        visitAst(element.t, doVisitWhile, param);
                        visitAst(element.e, doVisitWhile, param);
                    }
                }
                is Not -> {
                    // Not holds one operand e, visited after the Not callback.
                    param.visitNot(element);
                    if (doVisitWhile(element)) {
                        visitAst(element.e, doVisitWhile, param);
                    }
                }
                is And -> {
                    // And and Or take a list of operands rather than lhs and rhs, walked in list
                    // order, so a three-way conjunction gives one visitAnd followed by three
                    // operand walks.
                    param.visitAnd(element);
                    if (doVisitWhile(element)) {
                        element.elements.forEach { visitAst(it, doVisitWhile, param) };
                    }
                }
                is Or -> {
                    // Or uses the same list traversal as And, with its own callback.
                    param.visitOr(element);
                    if (doVisitWhile(element)) {
                        element.elements.forEach { visitAst(it, doVisitWhile, param) };
                    }
                }
                is BiImpl -> {
                    // BiImpl and Impl have separate callbacks but the same lhs-then-rhs order.
                    param.visitBiImpl(element);
                    if (doVisitWhile(element)) {
                        visitAst(element.lhs, doVisitWhile, param);
                        visitAst(element.rhs, doVisitWhile, param);
                    }
                }
                is Impl -> {
                    // Each binary operator walks lhs fully before rhs: for Impl(a, Impl(b, c)) the
                    // callbacks run Impl, a, Impl, b, c.
                    param.visitImpl(element);
                    if (doVisitWhile(element)) {
                        visitAst(element.lhs, doVisitWhile, param);
                        visitAst(element.rhs, doVisitWhile, param);
                    }
                }
                is Xor -> {
                    // Xor follows the same two-operand shape.
                    param.visitXor(element);
                    if (doVisitWhile(element)) {
                        visitAst(element.lhs, doVisitWhile, param);
                        visitAst(element.rhs, doVisitWhile, param);
                    }
                }
                is Eq -> {
                    // The comparisons Eq, Leq, Geq, Lt and Gt share the lhs-then-rhs shape, each
                    // with its own callback.
                    param.visitEq(element);
                    if (doVisitWhile(element)) {
                        visitAst(element.lhs, doVisitWhile, param);
                        visitAst(element.rhs, doVisitWhile, param);
                    }
                }
                is Leq -> {
                    param.visitLeq(element);
                    if (doVisitWhile(element)) {
                        visitAst(element.lhs, doVisitWhile, param);
                        visitAst(element.rhs, doVisitWhile, param);
                    }
                }
                is Geq -> {
                    param.visitGeq(element);
                    if (doVisitWhile(element)) {
                        visitAst(element.lhs, doVisitWhile, param);
                        visitAst(element.rhs, doVisitWhile, param);
                    }
                }
                is Lt -> {
                    param.visitLt(element);
                    if (doVisitWhile(element)) {
                        visitAst(element.lhs, doVisitWhile, param);
                        visitAst(element.rhs, doVisitWhile, param);
                    }
                }
                is Gt -> {
                    param.visitGt(element);
                    if (doVisitWhile(element)) {
                        visitAst(element.lhs, doVisitWhile, param);
                        visitAst(element.rhs, doVisitWhile, param);
                    }
                }
                is Lone -> {
                    // Lone, One, No and Some each wrap a single set expression reached through
                    // set.
                    param.visitLone(element);
                    if (doVisitWhile(element)) {
                        visitAst(element.set, doVisitWhile, param);
                    }
                }
                is One -> {
                    param.visitOne(element);
                    if (doVisitWhile(element)) {
                        visitAst(element.set, doVisitWhile, param);
                    }
                }
                is No -> {
                    param.visitNo(element);
                    if (doVisitWhile(element)) {
                        visitAst(element.set, doVisitWhile, param);
                    }
                }
                is Some -> {
                    param.visitSome(element);
                    if (doVisitWhile(element)) {
                        visitAst(element.set, doVisitWhile, param);
                    }
                }
                is EqSet -> {
                    // The set relations EqSet, NotEqSet, InSet and NotInSet visit their two
                    // operands from left to right.
                    param.visitEqSet(element);
                    if (doVisitWhile(element)) {
                        visitAst(element.lhs, doVisitWhile, param);
                        visitAst(element.rhs, doVisitWhile, param);
                    }
                }
                is NotEqSet -> {
                    param.visitNotEqSet(element);
                    if (doVisitWhile(element)) {
                        visitAst(element.lhs, doVisitWhile, param);
                        visitAst(element.rhs, doVisitWhile, param);
                    }
                }
                is InSet -> {
                    param.visitInSet(element);
                    if (doVisitWhile(element)) {
                        visitAst(element.lhs, doVisitWhile, param);
                        visitAst(element.rhs, doVisitWhile, param);
                    }
                }
                is NotInSet -> {
                    param.visitNotInSet(element);
                    if (doVisitWhile(element)) {
                        visitAst(element.lhs, doVisitWhile, param);
                        visitAst(element.rhs, doVisitWhile, param);
                    }
                }
                is IteNumExpr -> {
                    // The numeric conditional uses the same i, t, e order as the boolean one.
                    param.visitIteNumExpr(element);
                    if (doVisitWhile(element)) {
                        visitAst(element.i, doVisitWhile, param);
                        visitAst(element.t, doVisitWhile, param);
                        visitAst(element.e, doVisitWhile, param);
                    }
                }
                is Multiply -> {
                    // Multiply dispatches to visitMult rather than a callback named after the
                    // type, so visitors override visitMult to see multiplication.
                    param.visitMult(element);
                    if (doVisitWhile(element)) {
                        visitAst(element.lhs, doVisitWhile, param);
                        visitAst(element.rhs, doVisitWhile, param);
                    }
                }
                is Div -> {
                    // Div, Add, Minus and Modulo each walk lhs before rhs.
                    param.visitDiv(element);
                    if (doVisitWhile(element)) {
                        visitAst(element.lhs, doVisitWhile, param);
                        visitAst(element.rhs, doVisitWhile, param);
                    }
                }
                is Add -> {
                    param.visitAdd(element);
                    if (doVisitWhile(element)) {
                        visitAst(element.lhs, doVisitWhile, param);
                        visitAst(element.rhs, doVisitWhile, param);
                    }
                }
                is Minus -> {
                    param.visitMinus(element);
                    if (doVisitWhile(element)) {
                        visitAst(element.lhs, doVisitWhile, param);
                        visitAst(element.rhs, doVisitWhile, param);
                    }
                }
                is Modulo -> {
                    param.visitModulo(element);
                    if (doVisitWhile(element)) {
                        visitAst(element.lhs, doVisitWhile, param);
                        visitAst(element.rhs, doVisitWhile, param);
                    }
                }
                is Card -> {
                    // Card, Sum, Product, Min and Max aggregate over one set expression reached
                    // through set.
                    param.visitCard(element);
                    if (doVisitWhile(element)) {
                        visitAst(element.set, doVisitWhile, param);
                    }
                }
                is Sum -> {
                    param.visitSum(element);
                    if (doVisitWhile(element)) {
                        visitAst(element.set, doVisitWhile, param);
                    }
                }
                is Product -> {
                    param.visitProduct(element);
                    if (doVisitWhile(element)) {
                        visitAst(element.set, doVisitWhile, param);
                    }
                }
                is Min -> {
                    param.visitMin(element);
                    if (doVisitWhile(element)) {
                        visitAst(element.set, doVisitWhile, param);
                    }
                }
                is Max -> {
                    param.visitMax(element);
                    if (doVisitWhile(element)) {
                        visitAst(element.set, doVisitWhile, param);
                    }
                }
                is NumVar ->{
                    // NumVar descends into its path, and the Path branch then fires once more for
                    // each path element.
                    param.visitNumVar(element);
                    if (doVisitWhile(element)) {
                        visitAst(element.path, doVisitWhile, param);
                    }
                }
                is IntVal -> {
                    // Numeric literals are leaves with no predicate check.
                    param.visitIntVal(element);
                }
                is DoubleVal -> {
                    param.visitDoubleVal(element);
                }
                is IteSet -> {
                    // The set-valued conditional also walks i, t, e in order.
                    param.visitIteSet(element);
                    if (doVisitWhile(element)) {
                        visitAst(element.i, doVisitWhile, param);
                        visitAst(element.t, doVisitWhile, param);
                        visitAst(element.e, doVisitWhile, param);
                    }
                }
                is Union -> {
                    // Unions built by union() in Ast.kt nest to the left, so for {a, b, c} the
                    // walk visits the outer Union, the inner Union, a, b, then c.
                    param.visitUnion(element);
                    if (doVisitWhile(element)) {
                        visitAst(element.lhs, doVisitWhile, param);
                        visitAst(element.rhs, doVisitWhile, param);
                    }
                }
                is Intersect -> {
                    param.visitIntersect(element);
                    if (doVisitWhile(element)) {
                        visitAst(element.lhs, doVisitWhile, param);
                        visitAst(element.rhs, doVisitWhile, param);
                    }
                }
                is Removal -> {
                    // Removal walks lhs before rhs, like Union and Intersect.
                    param.visitRemoval(element);
                    if (doVisitWhile(element)) {
                        visitAst(element.lhs, doVisitWhile, param);
                        visitAst(element.rhs, doVisitWhile, param);
                    }
                }
                is SetElement -> {
                    // SetElement descends into its path; StringSetElement further down is a leaf.
                    param.visitSetElement(element);
                    if (doVisitWhile(element)) {
                        visitAst(element.path, doVisitWhile, param);
                    }
                }
                is Identifier -> {
                    // Identifiers are leaves; for a Path of Identifiers, visitPath fires first,
                    // then one visitIdentifier per element.
                    param.visitIdentifier(element);
                }
                is AllQuantExpr -> {
                    // Each quantifier walks all of its local declarations before the predicate.
                    param.visitAllQuantExpr(element);
                    if (doVisitWhile(element)) {
                        element.localDecls.forEach { visitAst(it, doVisitWhile, param) };
                        visitAst(element.pred, doVisitWhile, param);
                    }
                }
                is AllDisjQuantExpr -> {
                    // The disjoint and plain forms of each quantifier have separate callbacks but
                    // the same child order.
                    param.visitAllDisjQuantExpr(element);
                    if (doVisitWhile(element)) {
                        element.localDecls.forEach { visitAst(it, doVisitWhile, param) };
                        visitAst(element.pred, doVisitWhile, param);
                    }
                }
                is NoQuantExpr -> {
                    param.visitNoQuantExpr(element);
                    if (doVisitWhile(element)) {
                        element.localDecls.forEach { visitAst(it, doVisitWhile, param) };
                        visitAst(element.pred, doVisitWhile, param);
                    }
                }
                is NoDisjQuantExpr -> {
                    param.visitNoDisjQuantExpr(element);
                    if (doVisitWhile(element)) {
                        element.localDecls.forEach { visitAst(it, doVisitWhile, param) };
                        visitAst(element.pred, doVisitWhile, param);
                    }
                }
                is OneQuantExpr -> {
                    param.visitOneQuantExpr(element);
                    if (doVisitWhile(element)) {
                        element.localDecls.forEach { visitAst(it, doVisitWhile, param) };
                        visitAst(element.pred, doVisitWhile, param);
                    }
                }
                is OneDisjQuantExpr -> {
                    param.visitOneDisjQuantExpr(element);
                    if (doVisitWhile(element)) {
                        element.localDecls.forEach { visitAst(it, doVisitWhile, param) };
                        visitAst(element.pred, doVisitWhile, param);
                    }
                }
                is SomeQuantExpr -> {
                    param.visitSomeQuantExpr(element);
                    if (doVisitWhile(element)) {
                        element.localDecls.forEach { visitAst(it, doVisitWhile, param) };
                        visitAst(element.pred, doVisitWhile, param);
                    }
                }
                is SomeDisjQuantExpr -> {
                    param.visitSomeDisjQuantExpr(element);
                    if (doVisitWhile(element)) {
                        element.localDecls.forEach { visitAst(it, doVisitWhile, param) };
                        visitAst(element.pred, doVisitWhile, param);
                    }
                }
                is LocalDecl -> {
                    // LocalDecl dispatches to visitLocalSetDecl and visits its local identifiers
                    // before its set expression.
                    param.visitLocalSetDecl(element);
                    if (doVisitWhile(element)) {
                        element.localIdentifiers.forEach { visitAst(it, doVisitWhile, param) }
                        visitAst(element.set, doVisitWhile, param);
                    }
                }
                is StringSetElement -> {
                    // String elements have no children to descend into.
                    param.visitStringSetElement(element);
                }
                is Neg -> {
                    // Neg wraps one operand e, visited after the Neg callback.
                    param.visitNeg(element);
                    if (doVisitWhile(element)) {
                        visitAst(element.e, doVisitWhile, param);
                    }
                }
                is Path -> {
                    // A Path visits its elements in list order, which is root-first for paths
                    // built by absolutePath.
                    param.visitPath(element);
                    if (doVisitWhile(element)) {
                        element.elements.forEach { visitAst(it, doVisitWhile, param) };
                    }
                }
                is LocalIdentifier -> {
                    // Local identifiers are leaves.
                    param.visitLocalIdentifier(element);
                }
                is IntSetReference -> {
                    // The Int and Double set and bag references have no child node here, so only
                    // their callbacks fire.
                    param.visitIntSetReference(element);
                }
                is IntBagReference -> {
                    param.visitIntBagReference(element);
                }
                is DoubleSetReference -> {
                    param.visitDoubleSetReference(element);
                }
                is DoubleBagReference -> {
                    param.visitDoubleBagReference(element);
                }
            }
        }
