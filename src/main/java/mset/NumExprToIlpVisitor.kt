/*
 * Translates numeric multiset expressions over Path into ILP arithmetic expressions by recursing
 * through each node's children. The shared Context supplies the ILP model, the reference variables
 * for paths and the variables registered per count-function id. If-then-else nodes and
 * count-function add, subtract, min and max nodes add defining constraints to that model as a side
 * effect. Children are always translated before the parent's constraint is added.
 */
package mset

import model.Path
import org.renvovik.ilp.api.expr.ArithExpr
import org.renvovik.ilp.api.expr.ArithUnaryExpr
import org.renvovik.ilp.api.expr.Param
import org.renvovik.ilp.api.expr.Sum
import org.renvovik.ilp.api.util.ExprPrettyPrinter

internal class NumExprToIlpVisitor(private val context: Context) : NumExprVisitor<Path, ArithExpr> {
    /**
     * Both branches are translated unconditionally, so any constraints they emit hold either way;
     * a fresh double variable then equals t when the condition holds and el otherwise, e.g.
     * condition false with el = 4 gives tmpVar = 4.
     */
    override fun visit(e: IteNumExpr<Path>): ArithExpr {
        val i = e.i.accept(BoolExprToIlpVisitor(context))
        val t = e.t.accept(this)
        val el = e.e.accept(this)
        val tmpVar = context.ilp.newDoubleVar()
        context.ilp.newConstraint("iteNumExpr").apply {
            expr = and(
                impl(i, eq(tmpVar, t)),
                impl(not(i), eq(tmpVar, el))
            )
        }
        return tmpVar
    }

    override fun visit(e: Mult<Path>): ArithExpr {
        val lhs = e.lhs.accept(this)
        val rhs = e.rhs.accept(this)
        if (lhs !is ArithUnaryExpr) logger.warn { "$lhs is no unary expression!" }
        if (rhs !is ArithUnaryExpr) logger.warn { "${rhs.accept(ExprPrettyPrinter())} is no unary expression!" }

        // linearization of multiplication with sums
        return when {
            // Only a Param times a Sum is distributed: p·((a+b)+c) flattens to [a, b, c] and
            // becomes p·a + p·b + p·c. Any other pairing goes to times with both sides cast to
            // ArithUnaryExpr, which throws ClassCastException if either is not unary; the warnings
            // above only log that.
            rhs is Sum && lhs is Param -> {
                val summands = flattenSum(rhs)
                assert(summands.all { it is ArithUnaryExpr })
                val products = summands.map { org.renvovik.ilp.api.expr.Mult(
                    lhs,
                    it as ArithUnaryExpr
                ) }
                Sum(products)
            }
            else -> times(lhs as ArithUnaryExpr, rhs as ArithUnaryExpr)
        }
    }

    /**
     * Recursively inlines nested sums in order: Sum(Sum(a, b), c) yields [a, b, c], and a non-sum
     * yields a one-element list.
     */
    private fun flattenSum(expr: ArithExpr): List<ArithExpr> {
        return if (expr is Sum) expr.summands.flatMap { flattenSum(it) }
        else listOf(expr)
    }

    override fun visit(e: Add<Path>): ArithExpr {
        return e.lhs.accept(this) + e.rhs.accept(this)
    }

    override fun visit(e: Subtract<Path>): ArithExpr {
        return e.lhs.accept(this) - e.rhs.accept(this)
    }

    override fun visit(e: Neg<Path>): ArithExpr {
        return -e.e.accept(this)
    }

    /**
     * Sums the translated value of every count function in the multiset's countFuncs map.
     */
    override fun visit(e: Card<Path>): ArithExpr {
        return Sum(e.mSet.countFuncs.map {
            assertDecVarAvailable(it.value, context)
            it.value.accept(this)
        })
    }

    override fun visit(e: IntLiteral<Path>): ArithExpr {
        return p(e.value)
    }

    override fun visit(e: DoubleLiteral<Path>): ArithExpr {
        return p(e.value)
    }

    /**
     * Integer reference variables win over double ones for the same path; a path in neither map
     * fails at the !! with a NullPointerException, because the assert runs only with JVM
     * assertions enabled.
     */
    override fun visit(e: NumVar<Path>): ArithExpr {
        val path = e.value
        assert(path in context.intRefVars || path in context.doubleRefVars)
        return context.intRefVars[path] ?: context.doubleRefVars[path]!!
    }

    override fun visit(e: CountFuncSubtract<Path>): ArithExpr {
        assertDecVarAvailable(e, context)
        val lhs = e.lhs.accept(this)
        val rhs = e.rhs.accept(this)
        // The result variable is pre-registered under the node's id; this visit only adds the
        // constraint defining it as lhs minus rhs.
        val ret = context.countFuncVars[e.id]!!
        context.ilp.newConstraint("countFuncMin_${ret.name}").apply {
            expr = eq(ret, lhs - rhs)
        }
        return ret
    }

    override fun visit(e: CountFuncAdd<Path>): ArithExpr {
        assertDecVarAvailable(e, context)
        val lhs = e.lhs.accept(this)
        val rhs = e.rhs.accept(this)
        val ret = context.countFuncVars[e.id]!!
        context.ilp.newConstraint("countFuncMin_${ret.name}").apply {
            expr = eq(ret, lhs + rhs)
        }
        return ret
    }

    override fun visit(e: CountFuncMax<Path>): ArithExpr {
        if (e.id !in context.countFuncVars) println("DOES NOT CONTAIN COUNT FUNC WITH ID ${e.id}")
        assertDecVarAvailable(e, context)
        val lhs = e.lhs.accept(this)
        val rhs = e.rhs.accept(this)
        // The two implications pick the larger side: lhs 3, rhs 5 makes geq false, so ret equals
        // 5.
        val ret = context.countFuncVars[e.id]!!
        context.ilp.newConstraint("countFuncMin_${ret.name}").apply {
            expr = and(
                impl(geq(lhs, rhs), eq(ret, lhs)),
                impl(not(geq(lhs, rhs)), eq(ret, rhs))
            )
        }
        return ret
    }

    override fun visit(e: CountFuncMin<Path>): ArithExpr {
        assertDecVarAvailable(e, context)
        val lhs = e.lhs.accept(this)
        val rhs = e.rhs.accept(this)
        // Mirror of the max case: lhs 3, rhs 5 satisfies leq, so ret equals 3.
        val ret = context.countFuncVars[e.id]!!
        context.ilp.newConstraint("countFuncMin_${ret.name}").apply {
            expr = and(
                impl(
                    leq(lhs, rhs),
                    eq(ret, lhs)
                ),
                impl(
                    not(leq(lhs, rhs)),
                    eq(ret, rhs)
                )
            )
        }
        return ret
    }

    override fun visit(e: CountFunc<Path>): ArithExpr {
        // A plain count function adds no constraint and just returns its registered variable.
        assertDecVarAvailable(e, context)
        return context.countFuncVars[e.id]!!
    }

    override fun visit(e: CountFuncLiteral<Path>): ArithExpr {
        return p(e.element)
    }
}
