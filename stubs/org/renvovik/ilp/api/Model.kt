// Stand-in for the ILP modelling API (org.renvovik.ilp.api), solving through ojAlgo.
// The model, its variables and constraints: only the members boundanalyzer calls.
package org.renvovik.ilp.api

import org.renvovik.ilp.api.expr.ArithExpr
import org.renvovik.ilp.api.expr.ArithExprVisitor
import org.renvovik.ilp.api.expr.ArithUnaryExpr
import org.renvovik.ilp.api.expr.bool.BoolExpr

/**
 * An integer linear program: variables and named constraints. Every variable ranges over
 * [-DOMAIN_BOUND, DOMAIN_BOUND] (see OjAlgoSolver.kt).
 */
class Model {
    private val varList = mutableListOf<Var>()
    private val constraintList = mutableListOf<Constraint>()

    val vars: List<Var> get() = varList
    val constraints: List<Constraint> get() = constraintList

    /** A new integer variable, named i<n> with n its position in [vars]. */
    fun newIntVar(): IntVar = IntVar("i${varList.size}").also { varList += it }

    /** A new continuous variable, named d<n> with n its position in [vars]. */
    fun newDoubleVar(): DoubleVar = DoubleVar("d${varList.size}").also { varList += it }

    /** A new constraint; its [Constraint.expr] is set afterwards. */
    fun newConstraint(name: String): Constraint = Constraint(name).also { constraintList += it }

    /** Minimises [objective] subject to all constraints; adds nothing to the model. */
    fun minimize(objective: ArithExpr): Solution = OjAlgoSolver(this).optimize(objective, maximize = false)

    /** Maximises [objective] subject to all constraints; adds nothing to the model. */
    fun maximize(objective: ArithExpr): Solution = OjAlgoSolver(this).optimize(objective, maximize = true)
}

/** A decision variable of a [Model]. */
sealed class Var(val name: String) : ArithUnaryExpr()

class IntVar internal constructor(name: String) : Var(name) {
    override fun <R> accept(visitor: ArithExprVisitor<R>): R = visitor.visit(this)
}

class DoubleVar internal constructor(name: String) : Var(name) {
    override fun <R> accept(visitor: ArithExprVisitor<R>): R = visitor.visit(this)
}

/** A named constraint; solving requires its [expr] to be set. */
class Constraint internal constructor(val name: String) {
    lateinit var expr: BoolExpr

    internal val isSet: Boolean get() = this::expr.isInitialized

    override fun toString() = "$name: ${if (isSet) expr.toString() else "<unset>"}"
}
