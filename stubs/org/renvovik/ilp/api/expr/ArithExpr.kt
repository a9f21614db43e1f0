// Stand-in for the ILP modelling API (org.renvovik.ilp.api), solving through ojAlgo.
// Arithmetic expressions: only the members boundanalyzer calls.
package org.renvovik.ilp.api.expr

import org.renvovik.ilp.api.DoubleVar
import org.renvovik.ilp.api.IntVar
import org.renvovik.ilp.api.util.ExprPrettyPrinter

/** A term of the ILP; rendered as text by [ExprPrettyPrinter]. */
abstract class ArithExpr {
    abstract fun <R> accept(visitor: ArithExprVisitor<R>): R

    override fun toString(): String = accept(ExprPrettyPrinter())
}

/** One case for each kind of term. */
interface ArithExprVisitor<R> {
    fun visit(e: IntVar): R
    fun visit(e: DoubleVar): R
    fun visit(e: DoubleParam): R
    fun visit(e: Sum): R
    fun visit(e: Mult): R
    fun visit(e: Neg): R
}

/** A variable, a parameter or a negation: the factors a [Mult] takes. */
abstract class ArithUnaryExpr : ArithExpr()

/** A constant. */
abstract class Param : ArithUnaryExpr() {
    abstract val value: Double
}

class DoubleParam(override val value: Double) : Param() {
    override fun <R> accept(visitor: ArithExprVisitor<R>): R = visitor.visit(this)
}

/** The sum of [summands]; an empty sum is 0. */
class Sum(val summands: List<ArithExpr>) : ArithExpr() {
    override fun <R> accept(visitor: ArithExprVisitor<R>): R = visitor.visit(this)
}

/** A product; it is linear only when one side is a [Param]. */
class Mult(val lhs: ArithUnaryExpr, val rhs: ArithUnaryExpr) : ArithExpr() {
    override fun <R> accept(visitor: ArithExprVisitor<R>): R = visitor.visit(this)
}

class Neg(val expr: ArithExpr) : ArithUnaryExpr() {
    override fun <R> accept(visitor: ArithExprVisitor<R>): R = visitor.visit(this)
}
