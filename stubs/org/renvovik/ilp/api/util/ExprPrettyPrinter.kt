// Stand-in for the ILP modelling API (org.renvovik.ilp.api), solving through ojAlgo.
// Renders a term as text, e.g. (i0 + 2 * d1 - i2).
package org.renvovik.ilp.api.util

import org.renvovik.ilp.api.DoubleVar
import org.renvovik.ilp.api.IntVar
import org.renvovik.ilp.api.expr.ArithExprVisitor
import org.renvovik.ilp.api.expr.DoubleParam
import org.renvovik.ilp.api.expr.Mult
import org.renvovik.ilp.api.expr.Neg
import org.renvovik.ilp.api.expr.Sum

class ExprPrettyPrinter : ArithExprVisitor<String> {
    override fun visit(e: IntVar) = e.name

    override fun visit(e: DoubleVar) = e.name

    /** Whole numbers without a fraction, e.g. 3 rather than 3.0. */
    override fun visit(e: DoubleParam): String {
        val v = e.value
        return if (v == Math.rint(v) && Math.abs(v) < 1e15) v.toLong().toString() else v.toString()
    }

    override fun visit(e: Sum): String {
        if (e.summands.isEmpty()) return "0"
        val text = StringBuilder(e.summands.first().accept(this))
        for (s in e.summands.drop(1)) {
            if (s is Neg) text.append(" - ").append(s.expr.accept(this))
            else text.append(" + ").append(s.accept(this))
        }
        return "($text)"
    }

    override fun visit(e: Mult) = "${e.lhs.accept(this)} * ${e.rhs.accept(this)}"

    override fun visit(e: Neg) = "-${e.expr.accept(this)}"
}
