// Stand-in for the ILP modelling API (org.renvovik.ilp.api), solving through ojAlgo.
// Turns a Model into an ojAlgo ExpressionsBasedModel and optimises it (mixed-integer, branch and bound).
package org.renvovik.ilp.api

import org.ojalgo.optimisation.ExpressionsBasedModel
import org.ojalgo.optimisation.Optimisation
import org.ojalgo.optimisation.Variable
import org.renvovik.ilp.api.expr.ArithExpr
import org.renvovik.ilp.api.expr.ArithExprVisitor
import org.renvovik.ilp.api.expr.DoubleParam
import org.renvovik.ilp.api.expr.Mult
import org.renvovik.ilp.api.expr.Neg
import org.renvovik.ilp.api.expr.Sum
import org.renvovik.ilp.api.expr.bool.And
import org.renvovik.ilp.api.expr.bool.BoolExpr
import org.renvovik.ilp.api.expr.bool.Eq
import org.renvovik.ilp.api.expr.bool.Geq
import org.renvovik.ilp.api.expr.bool.Impl
import org.renvovik.ilp.api.expr.bool.Leq
import org.renvovik.ilp.api.expr.bool.Not
import org.renvovik.ilp.api.expr.bool.Or
import kotlin.math.abs
import kotlin.math.max

/**
 * Every variable of a model ranges over [-DOMAIN_BOUND, DOMAIN_BOUND]; the big-M values of the
 * linearisation come from this box. An optimum with a variable on the box counts as unbounded
 * unless halving the box leaves it unchanged, so magnitudes above DOMAIN_BOUND / 2 that an
 * optimum needs count as unbounded.
 */
internal const val DOMAIN_BOUND = 1_000.0

internal class OjAlgoSolver(private val model: Model) {

    fun optimize(objective: ArithExpr, maximize: Boolean): Solution {
        val (answer, atBound) = Translation(model, DOMAIN_BOUND).optimize(objective, maximize)
        if (answer !is Solution.Optimal || !atBound) return answer
        // A variable sits on the box: the optimum is bounded only if a smaller box gives it too.
        val (probe, _) = Translation(model, DOMAIN_BOUND / 2).optimize(objective, maximize)
        val same = probe is Solution.Optimal && abs(probe.value - answer.value) <= 1e-6 * max(1.0, abs(answer.value))
        return if (same) answer else Solution.Unbounded
    }
}

/** c1*x1 + ... + cn*xn + constant over ojAlgo variables. */
private class Lin(val terms: Map<Variable, Double> = emptyMap(), val constant: Double = 0.0) {
    operator fun plus(o: Lin): Lin {
        val sum = LinkedHashMap(terms)
        o.terms.forEach { (v, c) -> sum[v] = (sum[v] ?: 0.0) + c }
        return Lin(sum, constant + o.constant)
    }

    operator fun times(f: Double) = Lin(terms.mapValues { it.value * f }, constant * f)
    operator fun minus(o: Lin) = this + o * -1.0
    operator fun unaryMinus() = this * -1.0

    val isConstant get() = terms.values.all { it == 0.0 }

    /** Whole coefficients over integer variables only: then the value is whole too. */
    val isIntegral get() = terms.all { (v, c) -> c == 0.0 || (v.isInteger && isWhole(c)) } && isWhole(constant)

    fun min() = constant + terms.entries.sumOf { (v, c) -> c * (if (c > 0) v.lowerLimit else v.upperLimit).toDouble() }
    fun max() = constant + terms.entries.sumOf { (v, c) -> c * (if (c > 0) v.upperLimit else v.lowerLimit).toDouble() }
    fun value(values: Map<Variable, Double>) = constant + terms.entries.sumOf { (v, c) -> c * values.getValue(v) }
    fun magnitude(values: Map<Variable, Double>) = abs(constant) + terms.entries.sumOf { (v, c) -> abs(c * values.getValue(v)) }

    companion object {
        val ZERO = Lin()
        val ONE = Lin(constant = 1.0)
        fun of(v: Variable) = Lin(mapOf(v to 1.0))
        fun isWhole(x: Double) = x == Math.rint(x)
    }
}

/** lower <= lin <= upper, a missing side being open. */
private class Row(val lin: Lin, val lower: Double?, val upper: Double?)

/** The model's constraints as ojAlgo rows over variables boxed in [-bound, bound]. */
private class Translation(model: Model, bound: Double) {
    private val ojModel = ExpressionsBasedModel()
    private val columns: Map<Var, Variable> = model.vars.associateWith { v ->
        ojModel.addVariable(v.name).lower(-bound).upper(bound).integer(v is IntVar)
    }
    private val atBoundFrom = bound - 1e-6 * bound
    private val rows = mutableListOf<Row>()
    private var binaries = 0
    private var infeasible = false  // a constant row that does not hold

    init {
        for (c in model.constraints) {
            check(c.isSet) { "Constraint ${c.name} has no expression" }
            impose(c.expr)
        }
    }

    /** The optimum, and whether a model variable sits on the box there. */
    fun optimize(objective: ArithExpr, maximize: Boolean): Pair<Solution, Boolean> {
        val goal = lin(objective)
        if (infeasible) return Solution.Infeasible to false
        val ojObjective = ojModel.addExpression("objective").weight(1.0)
        goal.terms.forEach { (v, c) -> if (c != 0.0) ojObjective.set(v, c) }

        if (System.getProperty("ilp.nocuts") != null) ojModel.options.integer(org.ojalgo.optimisation.integer.IntegerStrategy.DEFAULT.withGMICutConfiguration(org.ojalgo.optimisation.integer.IntegerStrategy.GMICutConfiguration().withFractionality(0.5).withViolation(java.math.BigDecimal.valueOf(1e9))))
        if (System.getProperty("ilp.nopresolve") != null) ExpressionsBasedModel.clearPresolvers()
        if (System.getProperty("ilp.novalidate") != null) ojModel.options.validate = false
        if (System.getProperty("ilp.gap") != null) ojModel.options.integer(org.ojalgo.optimisation.integer.IntegerStrategy.DEFAULT.withGapTolerance(org.ojalgo.type.context.NumberContext.of(12, 12)))
        if (System.getProperty("ilp.par") != null) ojModel.options.integer(org.ojalgo.optimisation.integer.IntegerStrategy.DEFAULT.withParallelism { 1 })
        val result = if (maximize) ojModel.maximise() else ojModel.minimise()
        when (result.state) {
            Optimisation.State.INFEASIBLE -> return Solution.Infeasible to false
            Optimisation.State.UNBOUNDED -> return Solution.Unbounded to false
            else -> check(result.state.isOptimal) { "ojAlgo ended in state ${result.state}" }
        }
        val values = ojModel.variables.mapIndexed { i, v ->
            v to result.doubleValue(i).let { if (v.isInteger) Math.rint(it) else it }
        }.toMap()
        // Integer values are rounded; the rows must still hold (big-M rows are where a loose
        // integrality tolerance would show).
        for (row in rows) {
            val x = row.lin.value(values)
            val tol = 1e-6 * (1.0 + row.lin.magnitude(values))
            check((row.lower == null || x >= row.lower - tol) && (row.upper == null || x <= row.upper + tol)) {
                "ojAlgo's solution breaks a row once rounded"
            }
        }
        val value = goal.value(values).let { if (goal.isIntegral) Math.rint(it) else it }
        val atBound = columns.values.any { abs(values.getValue(it)) >= atBoundFrom }
        return Solution.Optimal(value) to atBound
    }

    private fun lin(e: ArithExpr): Lin = e.accept(object : ArithExprVisitor<Lin> {
        override fun visit(e: IntVar) = column(e)
        override fun visit(e: DoubleVar) = column(e)
        override fun visit(e: DoubleParam) = Lin(constant = e.value)
        override fun visit(e: Sum) = e.summands.fold(Lin.ZERO) { acc, s -> acc + s.accept(this) }
        override fun visit(e: Neg) = -e.expr.accept(this)
        override fun visit(e: Mult): Lin {
            val l = e.lhs.accept(this)
            val r = e.rhs.accept(this)
            return when {
                l.isConstant -> r * l.constant
                r.isConstant -> l * r.constant
                else -> throw IllegalArgumentException("Not linear, a product of two variables: $e")
            }
        }
    })

    private fun column(v: Var) =
        Lin.of(columns[v] ?: throw IllegalArgumentException("Variable ${v.name} is not of this model"))

    /** A constraint's expression: comparisons and conjunctions directly, the rest linearised. */
    private fun impose(e: BoolExpr) {
        when (e) {
            is Leq -> addRow(lin(e.lhs) - lin(e.rhs), upper = 0.0)
            is Geq -> addRow(lin(e.lhs) - lin(e.rhs), lower = 0.0)
            is Eq -> addRow(lin(e.lhs) - lin(e.rhs), lower = 0.0, upper = 0.0)
            is And -> e.exprs.forEach(::impose)
            is Or -> addRow(e.exprs.fold(Lin.ZERO) { acc, x -> acc + literal(x) }, lower = 1.0)
            is Impl -> addRow(literal(e.rhs) - literal(e.lhs), lower = 0.0)
            is Not -> addRow(literal(e.expr), upper = 0.0)
        }
    }

    /** A 0/1 term that is 1 exactly when e holds: a constant or over binary variables. */
    private fun literal(e: BoolExpr): Lin = when (e) {
        is Leq -> reifyNonPositive(lin(e.lhs) - lin(e.rhs))
        is Geq -> reifyNonPositive(lin(e.rhs) - lin(e.lhs))
        is Eq -> (lin(e.lhs) - lin(e.rhs)).let { d -> conjunction(listOf(reifyNonPositive(d), reifyNonPositive(-d))) }
        is Not -> Lin.ONE - literal(e.expr)
        is And -> conjunction(e.exprs.map(::literal))
        is Or -> disjunction(e.exprs.map(::literal))
        is Impl -> disjunction(listOf(Lin.ONE - literal(e.lhs), literal(e.rhs)))
    }

    /**
     * A literal b for d <= 0, with big-M bounds from the box: b = 1 forces d <= 0, b = 0 forces
     * d >= 1 when d is whole, else d >= 0 (the negation of a comparison over reals is not strict).
     */
    private fun reifyNonPositive(d: Lin): Lin {
        val lo = d.min()
        val hi = d.max()
        if (hi <= 0.0) return Lin.ONE
        if (lo > 0.0) return Lin.ZERO
        val margin = if (d.isIntegral) 1.0 else 0.0
        val b = Lin.of(newBinary())
        addRow(d + b * hi, upper = hi)
        addRow(d + b * (margin - lo), lower = margin)
        return b
    }

    private fun conjunction(literals: List<Lin>): Lin {
        if (literals.any { it.isConstant && it.constant < 0.5 }) return Lin.ZERO
        val open = literals.filterNot { it.isConstant }
        if (open.size <= 1) return open.firstOrNull() ?: Lin.ONE
        val z = Lin.of(newBinary())
        open.forEach { addRow(z - it, upper = 0.0) }
        addRow(z - open.reduce(Lin::plus), lower = 1.0 - open.size)
        return z
    }

    private fun disjunction(literals: List<Lin>): Lin {
        if (literals.any { it.isConstant && it.constant > 0.5 }) return Lin.ONE
        val open = literals.filterNot { it.isConstant }
        if (open.size <= 1) return open.firstOrNull() ?: Lin.ZERO
        val z = Lin.of(newBinary())
        open.forEach { addRow(z - it, lower = 0.0) }
        addRow(z - open.reduce(Lin::plus), upper = 0.0)
        return z
    }

    private fun newBinary(): Variable = ojModel.addVariable("b${binaries++}").binary()

    private fun addRow(lin: Lin, lower: Double? = null, upper: Double? = null) {
        if (lin.isConstant) {
            if ((lower != null && lin.constant < lower - 1e-9) || (upper != null && lin.constant > upper + 1e-9)) {
                infeasible = true
            }
            return
        }
        rows += Row(lin, lower, upper)
        val row = ojModel.addExpression("r${rows.size}")
        lin.terms.forEach { (v, c) -> if (c != 0.0) row.set(v, c) }
        lower?.let { row.lower(it - lin.constant) }
        upper?.let { row.upper(it - lin.constant) }
    }
}
