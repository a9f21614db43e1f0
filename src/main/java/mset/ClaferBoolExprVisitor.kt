package mset

import model.AstElement
import model.AstVisitor
import model.BiImpl
import model.Clafer
import model.Div
import model.DoubleBagReference
import model.DoubleSetReference
import model.DoubleVal
import model.EqSet
import model.Gt
import model.InSet
import model.IntBagReference
import model.IntSetReference
import model.IntUb
import model.IntVal
import model.IteBoolExpr
import model.Lone
import model.Lt
import model.Max
import model.MaxObjective
import model.Min
import model.MinObjective
import model.Minus
import model.Module
import model.Multiply
import model.No
import model.NonPrimitiveSetReference
import model.NotEqSet
import model.NotInSet
import model.One
import model.Path
import model.Some
import model.Xor
import model.absolutePath
import model.drefIdentfier

/**
 * Encodes a flattened, unnested module as multisets over clafer paths. Every clafer has a count in
 * the clafer multiset, and the module becomes, in this order:
 * - for each clafer c with parent p (1 for a top-level clafer): count(c) >= 0,
 *   count(c) >= lb * count(p), and count(c) <= ub * count(p) when ub is finite;
 * - for each clafer c with children (its group multiplicity): the sum of the children's counts
 *   >= lb * count(c), and <= ub * count(c) when ub is finite;
 * - for each reference of a clafer c, under the path c.dref: an integer or double reference as a
 *   numeric variable, a set or bag reference as the multiset of its set expression, whose
 *   cardinality equals count(c). These come before any constraint, which may read them;
 * - the module's constraints, assertions and min and max objectives.
 */
fun convertToMset(module: Module): MsetContext {
    val context = MsetInternalContext(module)
    val clafers = module.context.paths.values
    fun count(clafer: Clafer): NumExpr<Path> = context.claferMset.countFuncs[clafer.absolutePath]!!
    // n * count(p), or just n for a top-level clafer, whose parent counts 1.
    fun times(n: Int, parent: Clafer?): NumExpr<Path> =
        if (parent == null) IntLiteral(n) else IntLiteral<Path>(n) * count(parent)

    clafers.forEach { clafer ->
        context.boolExprs += count(clafer) geq IntLiteral(0)
        context.boolExprs += count(clafer) geq times(clafer.mult.lb.lb, clafer.parent)
        (clafer.mult.ub as? IntUb)?.let { context.boolExprs += count(clafer) leq times(it.ub, clafer.parent) }
    }
    clafers.filter { it.children.isNotEmpty() }.forEach { clafer ->
        val childCounts = clafer.children.map { count(it) }.reduce { sum, next -> sum + next }
        context.boolExprs += childCounts geq times(clafer.groupMult.lb.lb, clafer)
        (clafer.groupMult.ub as? IntUb)?.let { context.boolExprs += childCounts leq times(it.ub, clafer) }
    }
    clafers.filter { it.ref.isPresent }.forEach { clafer ->
        val dref = Path(clafer.absolutePath.elements + drefIdentfier)
        when (val ref = clafer.ref.get()) {
            IntSetReference, IntBagReference -> { context.intRefs[dref] = NumVar(dref) }
            DoubleSetReference, DoubleBagReference -> { context.doubleRefs[dref] = NumVar(dref) }
            is NonPrimitiveSetReference -> {
                val set = ref.set.accept(SetExprVisitor(context, fromRef = true))
                context.refMsets[dref] = set
                context.boolExprs += set.card() eq count(clafer)
            }
        }
    }

    module.constraints.forEach { context.boolExprs += it.expr.accept(ClaferBoolExprVisitor(context)) }
    module.assertions.forEach { context.asserts += it.expr.accept(ClaferBoolExprVisitor(context)) }
    module.objectives.forEach {
        when (it) {
            is MinObjective -> { context.minObjectives += it.expr.accept(ClaferNumExprVisitor(context)) }
            is MaxObjective -> { context.maxObjectives += it.expr.accept(ClaferNumExprVisitor(context)) }
        }
    }

    return MsetContext(
        context.claferMset, context.refMsets, context.intRefs, context.doubleRefs,
        context.boolExprs, context.asserts, context.minObjectives, context.maxObjectives
    )
}

/**
 * Translates numeric Clafer AST nodes into NumExpr over Path. Set operands are delegated to
 * SetExprVisitor and conditions to ClaferBoolExprVisitor. Products and divisions must have a
 * literal factor or divisor, so the result stays linear; what the constraint dropping removes
 * (sum, product, min, max, modulo, non-literal products) is an error here.
 */
private class ClaferNumExprVisitor(val context: MsetInternalContext) : AstVisitor<NumExpr<Path>>() {

    override fun visit(element: AstElement): NumExpr<Path> = when (element) {
        is IntVal -> IntLiteral(element.v)
        is DoubleVal -> DoubleLiteral(element.v)
        is model.NumVar -> context.intRefs[element.path] ?: context.doubleRefs[element.path]
            ?: error("${element.path} is no integer or double reference.")
        is model.Add -> element.lhs.accept(this) + element.rhs.accept(this)
        is Minus -> element.lhs.accept(this) - element.rhs.accept(this)
        is model.Neg -> -element.e.accept(this)
        is Multiply -> {
            val lhs = element.lhs.accept(this)
            val rhs = element.rhs.accept(this)
            // Mult takes the literal on the left, so a literal on the right swaps the factors.
            when {
                lhs is NumLiteral -> lhs * rhs
                rhs is NumLiteral -> rhs * lhs
                else -> error("A product needs a literal factor: $element")
            }
        }
        is Div -> {
            val lhs = element.lhs.accept(this)
            // Division by a literal is a product with its inverse, e.g. x / 4 becomes 0.25 * x.
            val divisor = when (val rhs = element.rhs.accept(this)) {
                is IntLiteral -> rhs.value.toDouble()
                is DoubleLiteral -> rhs.value
                else -> error("A division needs a literal divisor: $element")
            }
            if (divisor == 0.0) error("Division by zero: $element")
            DoubleLiteral<Path>(1.0 / divisor) * lhs
        }
        is model.Card -> element.set.accept(SetExprVisitor(context)).card()
        is model.IteNumExpr -> IteNumExpr(
            element.i.accept(ClaferBoolExprVisitor(context)),
            element.t.accept(this),
            element.e.accept(this)
        )
        else -> error("$element should not be visited from here.")
    }
}

/**
 * Translates boolean Clafer AST nodes into BoolExpr over Path. Numeric operands are delegated to
 * ClaferNumExprVisitor and set operands to SetExprVisitor.
 */
private class ClaferBoolExprVisitor(val context: MsetInternalContext) : AstVisitor<BoolExpr<Path>>() {

    /**
     * Each branch builds a fresh sub-visitor that shares the same context. AST nodes without a
     * case here raise an error.
     */
    override fun visit(element: AstElement): BoolExpr<Path> {
        when (element) {
            is IteBoolExpr -> {
                val condition = element.i.accept(this)
                val thenBranch = element.t.accept(this)
                val elseBranch = element.e.accept(this)
                // If-then-else is encoded as (c => t) and (!c => e), so exactly one branch
                // constrains the result for any value of c.
                return (condition impl thenBranch) and (condition.not() impl elseBranch)
            }
            is model.Not -> {
                val e = element.e.accept(this)
                return e.not()
            }
            is model.And -> {
                val operands = element.elements.map { it.accept(this) }
                // reduce throws on an empty operand list, so And and Or need at least one element.
                // A single operand is returned unchanged.
                return operands.reduce { conj, next -> conj and next }
            }
            is model.Or -> {
                val operands = element.elements.map { it.accept(this) }
                return operands.reduce { conj, next -> conj or next }
            }
            is BiImpl -> {
                val lhs = element.lhs.accept(this)
                val rhs = element.rhs.accept(this)
                // Equivalence is encoded as implication in both directions.
                return (lhs impl rhs) and (rhs impl lhs)
            }
            is model.Impl -> {
                val lhs = element.lhs.accept(this)
                val rhs = element.rhs.accept(this)
                return lhs impl rhs
            }
            is Xor -> {
                val lhs = element.lhs.accept(this)
                val rhs = element.rhs.accept(this)
                // Exclusive or is true when exactly one side holds.
                return (lhs and rhs.not()) or (lhs.not() and rhs)
            }
            is model.Eq -> {
                val lhs = element.lhs.accept(ClaferNumExprVisitor(context))
                val rhs = element.rhs.accept(ClaferNumExprVisitor(context))
                return lhs eq rhs
            }
            is model.Leq -> {
                val lhs = element.lhs.accept(ClaferNumExprVisitor(context))
                val rhs = element.rhs.accept(ClaferNumExprVisitor(context))
                return lhs leq rhs
            }
            is model.Geq -> {
                val lhs = element.lhs.accept(ClaferNumExprVisitor(context))
                val rhs = element.rhs.accept(ClaferNumExprVisitor(context))
                return lhs geq rhs
            }
            is Lt -> {
                val lhs = element.lhs.accept(ClaferNumExprVisitor(context))
                val rhs = element.rhs.accept(ClaferNumExprVisitor(context))
                // lhs < rhs is expressed as not (lhs >= rhs), which keeps the needed operators to
                // eq, leq and geq.
                return (lhs geq rhs).not()
            }
            is Gt -> {
                val lhs = element.lhs.accept(ClaferNumExprVisitor(context))
                val rhs = element.rhs.accept(ClaferNumExprVisitor(context))
                // lhs > rhs is expressed as not (lhs <= rhs).
                return (lhs leq rhs).not()
            }
            is Lone -> { // |'e| <= 1
                val set = element.set.accept(SetExprVisitor(context))
                val card = set.card()
                // The cardinality quantifiers compare set.card() with a CountFuncLiteral; for
                // example, `some` becomes card >= 1.
                return card leq CountFuncLiteral(1)
            }
            is One -> { // |'e| = 1
                val set = element.set.accept(SetExprVisitor(context))
                val card = set.card()
                return card eq CountFuncLiteral(1)
            }
            is No -> { // |'e| = 0
                val set = element.set.accept(SetExprVisitor(context))
                val card = set.card()
                return card eq CountFuncLiteral(0)
            }
            is Some -> { // |'e| >= 1
                val set = element.set.accept(SetExprVisitor(context))
                val card = set.card()
                return card geq CountFuncLiteral(1)
            }
            is InSet -> {
                val lhs = element.lhs.accept(SetExprVisitor(context))
                val rhs = element.rhs.accept(SetExprVisitor(context))
                // For `in`, elements of lhs that rhs shares must not exceed rhs's count, and
                // elements only in lhs must have count zero. For example, with lhs {a, b} and rhs
                // {b, c}, intersect is {b} and lhsDisj is {a}, which gives count(a) = 0 and lhs
                // count(b) <= rhs count(b).
                val intersect = lhs.set intersect rhs.set
                val lhsDisj = lhs.set - rhs.set
                var intersectExpr: BoolExpr<Path>? = null
                var lhsDisjExpr: BoolExpr<Path>? = null
                if (intersect.isNotEmpty()) {
                    // Intersection != 0 holds and intersection does not violate rhs multiplicity
                    intersectExpr = lhs.countFuncs.filterKeys { it in intersect }.map { (key, value) ->
                        (value leq rhs.countFuncs[key]!!) as BoolExpr<Path>
                    }.reduce { acc, mem -> acc and mem }
                }
                if (lhsDisj.isNotEmpty()) {
                    // If lhsDisj is not empty, force its multiplcities to be zero -- therefore not of the intersection.
                    lhsDisjExpr = lhs.countFuncs.filterKeys { it in lhsDisj }.map { (_, value) ->
                        (value eq IntLiteral(0)) as BoolExpr<Path>
                    }.reduce { acc, mem -> acc and mem }
                }
                // intersect and lhsDisj together cover lhs.set, so both are null only when lhs.set
                // is empty, which is reported as an error.
                if (intersectExpr == null && lhsDisjExpr == null) {
                    error("At least one set (lhsDisj, intersect) must not be empty.")
                }

                // Only non-null parts are conjoined, because there is no neutral literal here to
                // seed the conjunction.
                if (intersectExpr == null) {
                    return lhsDisjExpr!!
                } else if (lhsDisjExpr == null) {
                    return intersectExpr
                } else {
                    return lhsDisjExpr and intersectExpr
                }
            }
            is EqSet -> {
                val lhs = element.lhs.accept(SetExprVisitor(context))
                val rhs = element.rhs.accept(SetExprVisitor(context))
                val intersect = lhs.set intersect rhs.set
                // `=` also needs rhs-only elements to have count zero, so with rhs {b, c} the
                // element c adds rhs count(c) = 0.
                val lhsDisj = lhs.set - rhs.set
                val rhsDisj = rhs.set - lhs.set
                var intersectExpr: BoolExpr<Path>? = null
                var rhsDisjExpr: BoolExpr<Path>? = null
                var lhsDisjExpr: BoolExpr<Path>? = null
                if (intersect.isNotEmpty()) {
                    // Intersection != 0 holds and intersection matches rhs multiplicity
                    intersectExpr = lhs.countFuncs.filterKeys { it in intersect }.map { (key, value) ->
                        (value eq rhs.countFuncs[key]!!) as BoolExpr<Path>
                    }.reduce { acc, mem -> acc and mem }
                }
                if (rhsDisj.isNotEmpty()) {
                    // If rhsDisj is not empty, force its multiplcities to be zero -- therefore not of the intersection.
                    rhsDisjExpr = rhs.countFuncs.filterKeys { it in rhsDisj }.map { (_, value) ->
                        (value eq IntLiteral(0)) as BoolExpr<Path>
                    }.reduce { acc, mem -> acc and mem }
                }
                if (lhsDisj.isNotEmpty()) {
                    // If lhsDisj is not empty, force its multiplcities to be zero -- therefore not of the intersection.
                    lhsDisjExpr = lhs.countFuncs.filterKeys { it in lhsDisj }.map { (_, value) ->
                        (value eq IntLiteral(0)) as BoolExpr<Path>
                    }.reduce { acc, mem -> acc and mem }
                }
                if (intersectExpr == null && lhsDisjExpr == null && rhsDisjExpr == null) {
                    error("At least one set (rhsDisj, lhsDisj, intersect) must not be empty.")
                }

                // Each of the seven non-empty combinations of the three parts is listed
                // explicitly, so the final else can only be reached when all three are null, a
                // case already rejected above.
                if (lhsDisjExpr != null && rhsDisjExpr == null && intersectExpr == null) {
                    return lhsDisjExpr
                } else if (lhsDisjExpr == null && rhsDisjExpr != null && intersectExpr == null) {
                    return rhsDisjExpr
                } else if (lhsDisjExpr == null && rhsDisjExpr == null && intersectExpr != null) {
                    return intersectExpr
                } else if (lhsDisjExpr != null && rhsDisjExpr != null && intersectExpr == null) {
                    return lhsDisjExpr and rhsDisjExpr
                } else if (lhsDisjExpr != null && rhsDisjExpr == null && intersectExpr != null) {
                    return lhsDisjExpr and intersectExpr
                } else if (lhsDisjExpr == null && rhsDisjExpr != null && intersectExpr != null) {
                    return rhsDisjExpr and intersectExpr
                } else if (lhsDisjExpr != null && rhsDisjExpr != null && intersectExpr != null) {
                    return lhsDisjExpr and rhsDisjExpr and intersectExpr
                } else {
                    error("At least one set (rhsDisj, lhsDisj, intersect) must not be empty.")
                }
            }
            is NotEqSet -> return EqSet(element.lhs, element.rhs).accept(this).not()
            is NotInSet -> return InSet(element.lhs, element.rhs).accept(this).not()
            is Min -> TODO()
            is Max -> TODO()
            else -> error("$element should not be visited from here.")
        }
    }

}
