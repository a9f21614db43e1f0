/*
 * Turns a multiset model into an ILP model held in a shared Context. convertToIlp works in two
 * passes. First, createDecVars walks every expression tree and allocates integer or double
 * variables for count functions and numeric references. Then asserts, objectives and constraints
 * are converted by visitor classes that are built on the same Context. All createDecVars calls
 * finish before any accept call runs. The small helpers at the end wrap the ILP library
 * constructors so that expressions can be built in short form.
 */
package mset

import model.Module
import model.Path
import mu.KotlinLogging
import org.renvovik.ilp.api.expr.ArithExpr
import org.renvovik.ilp.api.expr.ArithUnaryExpr
import org.renvovik.ilp.api.expr.DoubleParam
import org.renvovik.ilp.api.expr.Sum

internal val logger = KotlinLogging.logger {}

/**
 * Create the intermediate representation for a given Clafer instance.
 * This includes the generation of the ILP constraint model.
 *
 * @param module The Clafer instance for which a corresponding instance set and ILP constraints should be generated.
 * @return Clafer instance set and corresponding ILP encoding thereof.
 */
fun createIlpEncoding(module: Module): IlpEncoding =
    convertToMset(module).let { IlpEncoding(convertToIlp(it), it) }

fun convertToIlp(msetContext: MsetContext): IlpContext {
    val context = Context(msetContext)

    // Allocation pass: every root is walked here before any visitor is created, so the variable
    // maps are complete when conversion starts.
    createDecVars(context, msetContext.claferMset)
    msetContext.refMsets.values.forEach { mset -> createDecVars(context, mset) }
    msetContext.intRefs.values.forEach { intRef -> createDecVars(context, intRef) }
    msetContext.doubleRefs.values.forEach { doubleRef -> createDecVars(context, doubleRef) }
    msetContext.boolExprs.forEach { boolExpr -> createDecVars(context, boolExpr) }
    msetContext.asserts.forEach { assert -> createDecVars(context, assert) }
    (msetContext.minObjectives + msetContext.maxObjectives).forEach { objective -> createDecVars(context, objective) }
    // Converted asserts are collected in context.asserts rather than added to the ilp, and they
    // reach the caller separately through IlpContext.
    msetContext.asserts.forEach { assert -> context.asserts += assert.accept(BoolExprToIlpVisitor(context)) }
    msetContext.minObjectives.forEach { minObjective ->
        context.minObjectives += minObjective.accept(NumExprToIlpVisitor(context))
    }
    msetContext.maxObjectives.forEach { maxObjective ->
        context.maxObjectives += maxObjective.accept(NumExprToIlpVisitor(context))
    }

    // Each boolean expression gets a fresh visitor and becomes its own ilp constraint, and all of
    // them are labelled "boolExprs".
    msetContext.boolExprs.forEach { boolExpr ->
        logger.debug { "Converting constraint ${prettyPrint(boolExpr)}" }
        context.ilp.newConstraint("boolExprs").expr = boolExpr.accept(BoolExprToIlpVisitor(context))
    }

    // toList and toMap make new collections, so the returned IlpContext does not share the mutable
    // lists and maps held by Context.
    return IlpContext(
        context.ilp,
        context.asserts.toList(), context.minObjectives.toList(),
        context.maxObjectives.toList(), context.countFuncVars.toMap(),
        context.intRefVars.toMap(), context.doubleRefVars.toMap()
    )
}

/**
 * Keyed by e.id, so nodes with equal ids share one integer variable, and a repeated call for an
 * existing id does nothing.
 */
private fun create(context: Context, e: CountFuncExpr<Path>) {
    if (!context.countFuncVars.containsKey(e.id)) {
        context.countFuncVars[e.id] = context.ilp.newIntVar()
    }
}

/**
 * Recursive walk. Operators only descend into their operands, count-function nodes allocate
 * through create, and NumVar allocates by its path.
 */
private fun createDecVars(context: Context, e: MsetAstElement<Path>) {
    when (e) {
        is Not -> createDecVars(context, e.element)
        is And -> createDecVars(context, e.lhs).also { createDecVars(context, e.rhs) }
        is Or -> createDecVars(context, e.lhs).also { createDecVars(context, e.rhs) }
        is Impl -> createDecVars(context, e.lhs).also { createDecVars(context, e.rhs) }
        is Leq -> createDecVars(context, e.lhs).also { createDecVars(context, e.rhs) }
        is Geq -> createDecVars(context, e.lhs).also { createDecVars(context, e.rhs) }
        is Eq -> createDecVars(context, e.lhs).also { createDecVars(context, e.rhs) }
        is Mult -> createDecVars(context, e.lhs).also { createDecVars(context, e.rhs) }
        is Add -> createDecVars(context, e.lhs).also { createDecVars(context, e.rhs) }
        is Subtract -> createDecVars(context, e.lhs).also { createDecVars(context, e.rhs) }
        is Neg -> createDecVars(context, e.e)
        is IteNumExpr -> createDecVars(context, e.i).also { createDecVars(context, e.t) }.also { createDecVars(context, e.e) }
        is Mset -> e.countFuncs.values.forEach { createDecVars(context, it) }
        is CountFuncSubtract -> {
            // The combined count function gets its own variable in addition to any variables
            // created for its operands.
            create(context, e); createDecVars(context, e.lhs).also { createDecVars(context, e.rhs) }
        }
        is CountFuncAdd -> {
            create(context, e); createDecVars(context, e.lhs).also { createDecVars(context, e.rhs) }
        }
        is CountFuncMax -> {
            create(context, e); createDecVars(context, e.lhs).also { createDecVars(context, e.rhs) }
        }
        is CountFuncMin -> {
            create(context, e); createDecVars(context, e.lhs).also { createDecVars(context, e.rhs) }
        }
        is CountFunc -> create(context, e)
        is Card -> createDecVars(context, e.mSet)
        is NumVar -> e.value.also { p ->
            when {
                // The path picks the variable kind. A path in intRefs gets an integer variable and
                // a path in doubleRefs gets a double variable. A path listed in both takes the
                // integer branch because it is checked first, and a path in neither makes error
                // throw IllegalStateException.
                p in context.msetContext.intRefs -> if (p !in context.intRefVars) {
                    context.intRefVars[p] = context.ilp.newIntVar()
                }
                p in context.msetContext.doubleRefs -> if (p !in context.doubleRefVars) {
                    context.doubleRefVars[p] = context.ilp.newDoubleVar()
                }
                else -> error("Could not find original mapping to NumVar-object.")
            }
        }
        // Constants need no variable.
        is True, is False, is IntLiteral, is DoubleLiteral, is CountFuncLiteral -> {}
    }
}

/**
 * Uses Kotlin's assert, which checks only when JVM assertions are enabled, so otherwise a missing
 * variable passes silently here.
 */
internal fun assertDecVarAvailable(c: CountFuncExpr<Path>, context: Context) {
    assert(context.countFuncVars.keys.contains(c.id)) {
        "Every count function must have a corresponding decision variable"
    }
}

internal fun p(e: Double) = DoubleParam(e)

/**
 * Int values are widened into a DoubleParam, for example 3 becomes 3.0.
 */
internal fun p(e: Int) = DoubleParam(e.toDouble())

fun not(e: org.renvovik.ilp.api.expr.bool.BoolExpr) = org.renvovik.ilp.api.expr.bool.Not(e)

fun and(lhs: org.renvovik.ilp.api.expr.bool.BoolExpr, rhs: org.renvovik.ilp.api.expr.bool.BoolExpr) =
    org.renvovik.ilp.api.expr.bool.And(listOf(lhs, rhs))

/**
 * The infix form lets callers write a or b, which builds a two-element Or.
 */
infix fun org.renvovik.ilp.api.expr.bool.BoolExpr.or(rhs: org.renvovik.ilp.api.expr.bool.BoolExpr) =
    org.renvovik.ilp.api.expr.bool.Or(listOf(this, rhs))

fun impl(lhs: org.renvovik.ilp.api.expr.bool.BoolExpr, rhs: org.renvovik.ilp.api.expr.bool.BoolExpr) =
    org.renvovik.ilp.api.expr.bool.Impl(lhs, rhs)

fun leq(lhs: ArithExpr, rhs: ArithExpr) = org.renvovik.ilp.api.expr.bool.Leq(lhs, rhs)

fun geq(lhs: ArithExpr, rhs: ArithExpr) = org.renvovik.ilp.api.expr.bool.Geq(lhs, rhs)

fun eq(lhs: ArithExpr, rhs: ArithExpr) = org.renvovik.ilp.api.expr.bool.Eq(lhs, rhs)

operator fun ArithExpr.unaryMinus() = org.renvovik.ilp.api.expr.Neg(this)

operator fun ArithExpr.plus(rhs: ArithExpr) = Sum(listOf(this, rhs))

/**
 * Subtraction is encoded as a sum with the negated right side, for example a - b becomes Sum([a,
 * Neg(b)]).
 */
operator fun ArithExpr.minus(rhs: ArithExpr) = Sum(listOf(this, rhs.unaryMinus()))

/**
 * Unlike plus and minus, times accepts only unary arithmetic operands on both sides.
 */
fun times(lhs: ArithUnaryExpr, rhs: ArithUnaryExpr) = org.renvovik.ilp.api.expr.Mult(lhs, rhs)
