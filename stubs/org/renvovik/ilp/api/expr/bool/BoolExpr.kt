// Stand-in for the ILP modelling API (org.renvovik.ilp.api), solving through ojAlgo.
// Boolean expressions over ILP terms: only the members boundanalyzer calls.
package org.renvovik.ilp.api.expr.bool

import org.renvovik.ilp.api.expr.ArithExpr

sealed class BoolExpr

class Not(val expr: BoolExpr) : BoolExpr() {
    override fun toString() = "!($expr)"
}

/** Conjunction; an empty one is true. */
class And(val exprs: List<BoolExpr>) : BoolExpr() {
    override fun toString() = if (exprs.isEmpty()) "true" else exprs.joinToString(" && ", "(", ")")
}

/** Disjunction; an empty one is false. */
class Or(val exprs: List<BoolExpr>) : BoolExpr() {
    override fun toString() = if (exprs.isEmpty()) "false" else exprs.joinToString(" || ", "(", ")")
}

class Impl(val lhs: BoolExpr, val rhs: BoolExpr) : BoolExpr() {
    override fun toString() = "($lhs => $rhs)"
}

/** A comparison of two terms. */
sealed class Comparison(val lhs: ArithExpr, val rhs: ArithExpr, private val op: String) : BoolExpr() {
    override fun toString() = "$lhs $op $rhs"
}

class Leq(lhs: ArithExpr, rhs: ArithExpr) : Comparison(lhs, rhs, "<=")

class Geq(lhs: ArithExpr, rhs: ArithExpr) : Comparison(lhs, rhs, ">=")

class Eq(lhs: ArithExpr, rhs: ArithExpr) : Comparison(lhs, rhs, "=")
