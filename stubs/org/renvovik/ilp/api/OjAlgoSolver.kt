// Stand-in for the ILP modelling API (org.renvovik.ilp.api), solving through ojAlgo.
// Turns a Model into an ojAlgo ExpressionsBasedModel and optimises it (mixed-integer, branch and bound).
package org.renvovik.ilp.api

import org.ojalgo.optimisation.ExpressionsBasedModel
import org.ojalgo.optimisation.Optimisation
import org.ojalgo.optimisation.Variable
import org.ojalgo.optimisation.integer.IntegerStrategy
import org.ojalgo.optimisation.integer.IntegerStrategy.GMICutConfiguration
import org.renvovik.ilp.api.expr.ArithExpr
import org.renvovik.ilp.api.expr.ArithExprVisitor
import org.renvovik.ilp.api.expr.DoubleParam
import org.renvovik.ilp.api.expr.Mult
import org.renvovik.ilp.api.expr.Neg
import org.renvovik.ilp.api.expr.Sum
import org.renvovik.ilp.api.expr.bool.And
import org.renvovik.ilp.api.expr.bool.BoolExpr
import org.renvovik.ilp.api.expr.bool.Comparison
import org.renvovik.ilp.api.expr.bool.Eq
import org.renvovik.ilp.api.expr.bool.Geq
import org.renvovik.ilp.api.expr.bool.Impl
import org.renvovik.ilp.api.expr.bool.Leq
import org.renvovik.ilp.api.expr.bool.Not
import org.renvovik.ilp.api.expr.bool.Or
import kotlin.math.abs
import kotlin.math.ceil
import kotlin.math.floor
import kotlin.math.max

/**
 * Every variable of a model ranges over [-DOMAIN_BOUND, DOMAIN_BOUND]; the big-M values of the
 * linearisation come from this box (narrowed by bound propagation). An optimum where a variable
 * sits on the box counts as unbounded unless the half box gives the same optimum, so there
 * magnitudes above DOMAIN_BOUND / 2 count as unbounded. The box is kept moderate because
 * branch and bound slows down with it where big-M rows are weak.
 */
internal const val DOMAIN_BOUND = 100_000.0

internal class OjAlgoSolver(private val model: Model) {

    init {
        // ojAlgo prints a banner about unknown hardware profiles (e.g. on Arm) unless this is set.
        if (System.getProperty("shut.up.ojAlgo") == null) System.setProperty("shut.up.ojAlgo", "true")
    }

    fun optimize(objective: ArithExpr, maximize: Boolean): Solution {
        val (answer, atBound) = solve(DOMAIN_BOUND, objective, maximize)
        if (answer !is Solution.Optimal || !atBound) return answer
        val (probe, _) = solve(DOMAIN_BOUND / 2, objective, maximize)
        val same = probe is Solution.Optimal && abs(probe.value - answer.value) <= 1e-6 * max(1.0, abs(answer.value))
        return if (same) answer else Solution.Unbounded
    }

    /** With ojAlgo's simplex tableau for the node LPs; should that fail, with its default LP. */
    private fun solve(bound: Double, objective: ArithExpr, maximize: Boolean) = try {
        Translation(model, bound, tableau = true).optimize(objective, maximize)
    } catch (e: SolverFailure) {
        Translation(model, bound, tableau = false).optimize(objective, maximize)
    }
}

/** ojAlgo gave no usable answer: an unexpected state, or a solution that breaks a row. */
private class SolverFailure(message: String) : IllegalStateException(message)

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

    /** The least and the greatest value over the variables' current bounds. */
    fun min() = constant + terms.entries.sumOf { (v, c) -> c * (if (c > 0) v.lowerLimit else v.upperLimit).toDouble() }
    fun max() = constant + terms.entries.sumOf { (v, c) -> c * (if (c > 0) v.upperLimit else v.lowerLimit).toDouble() }

    fun value(values: Map<Variable, Double>) = constant + terms.entries.sumOf { (v, c) -> c * values.getValue(v) }
    fun magnitude(values: Map<Variable, Double>) = abs(constant) + terms.entries.sumOf { (v, c) -> abs(c * values.getValue(v)) }

    companion object {
        val ZERO = Lin()
        val ONE = Lin(constant = 1.0)
        fun of(v: Variable) = Lin(mapOf(v to 1.0))
        fun sum(terms: List<Lin>) = terms.fold(ZERO, Lin::plus)
        fun isWhole(x: Double) = x == Math.rint(x)
    }
}

/** lower <= lin <= upper, a missing side being open. */
private class Row(val lin: Lin, val lower: Double?, val upper: Double?)

/**
 * The model's constraints as ojAlgo rows over variables boxed in [-bound, bound]. Comparisons
 * that a constraint states outright (also within conjunctions, or negated) become rows directly;
 * the rest of its boolean structure is linearised over binary variables that reify comparisons.
 */
private class Translation(model: Model, bound: Double, tableau: Boolean) {
    private val ojModel = ExpressionsBasedModel().apply {
        // With ojAlgo 55's defaults its branch and bound missed optima, or answered infeasible, on
        // small disjunctive models. Exact on them: no Gomory cuts (a fractionality of 1/2 leaves
        // no variable fractional enough to cut on), and the simplex tableau solver for the node
        // LPs, which ojAlgo selects when its options are "experimental" (tableau = true).
        options.integer(IntegerStrategy.DEFAULT.withGMICutConfiguration(GMICutConfiguration().withFractionality(0.5)))
        options.experimental = tableau
    }
    private val columns: Map<Var, Variable> = model.vars.associateWith { v ->
        ojModel.addVariable(v.name).lower(-bound).upper(bound).integer(v is IntVar)
    }
    private val atBoundFrom = bound - 1e-6 * bound
    private val rows = mutableListOf<Row>()
    private var binaries = 0
    private var infeasible = false  // a constant row or a propagated bound that cannot hold

    private val directRows = mutableListOf<Row>()
    private val linearised = mutableListOf<Pair<BoolExpr, Boolean>>()

    init {
        for (c in model.constraints) {
            check(c.isSet) { "Constraint ${c.name} has no expression" }
            split(c.expr, true)
        }
        tightenBounds()
        directRows.forEach(::addRow)
        for ((e, holds) in linearised) linearise(e, holds)
    }

    /** The optimum, and whether a model variable sits on the box there. */
    fun optimize(objective: ArithExpr, maximize: Boolean): Pair<Solution, Boolean> {
        val goal = lin(objective)
        if (infeasible) return Solution.Infeasible to false
        val ojObjective = ojModel.addExpression("objective").weight(1.0)
        goal.terms.forEach { (v, c) -> if (c != 0.0) ojObjective.set(v, c) }

        val result = if (maximize) ojModel.maximise() else ojModel.minimise()
        when (result.state) {
            Optimisation.State.INFEASIBLE -> return Solution.Infeasible to false
            Optimisation.State.UNBOUNDED -> return Solution.Unbounded to false
            else -> if (!result.state.isOptimal) throw SolverFailure("ojAlgo ended in state ${result.state}")
        }
        val values = ojModel.variables.mapIndexed { i, v ->
            v to result.doubleValue(i).let { if (v.isInteger) Math.rint(it) else it }
        }.toMap()
        // Integer values are rounded; the rows must still hold (big-M rows are where a loose
        // integrality tolerance would show).
        for (row in rows) {
            val x = row.lin.value(values)
            val tol = 1e-6 * (1.0 + row.lin.magnitude(values))
            if ((row.lower != null && x < row.lower - tol) || (row.upper != null && x > row.upper + tol)) {
                throw SolverFailure("ojAlgo's solution breaks a row once rounded: ${row.lower} <= $x <= ${row.upper}")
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
        override fun visit(e: Sum) = Lin.sum(e.summands.map { it.accept(this) })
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

    /** The margin by which d must exceed 0 to count as not <= 0: 1 over whole terms, else 0. */
    private fun margin(d: Lin) = if (d.isIntegral) 1.0 else 0.0

    /** Sorts what e (if holds, else its negation) states into direct rows and parts to linearise. */
    private fun split(e: BoolExpr, holds: Boolean) {
        when (e) {
            is Not -> split(e.expr, !holds)
            is And -> if (holds) e.exprs.forEach { split(it, true) } else linearised += e to false
            is Or -> if (!holds) e.exprs.forEach { split(it, false) } else linearised += e to true
            is Impl -> if (!holds) split(e.lhs, true).also { split(e.rhs, false) } else linearised += e to true
            is Comparison -> {
                val d = lin(e.lhs) - lin(e.rhs)
                when (e) {
                    is Leq -> directRows += if (holds) Row(d, null, 0.0) else Row(d, margin(d), null)
                    is Geq -> directRows += if (holds) Row(d, 0.0, null) else Row(d, null, -margin(d))
                    is Eq -> if (holds) directRows += Row(d, 0.0, 0.0) else linearised += e to false
                }
            }
        }
    }

    /**
     * Rows for an Or or Impl that holds, or an And or Eq that does not: at least one of some
     * alternatives holds. Two alternatives share one binary b, the first holding where b = 1, the
     * second where b = 0.
     */
    private fun linearise(e: BoolExpr, holds: Boolean) {
        val alternatives = when {
            e is Or && holds -> e.exprs
            e is And && !holds -> e.exprs.map(::Not)
            e is Impl && holds -> listOf(Not(e.lhs), e.rhs)
            else -> listOf(if (holds) e else Not(e))
        }
        val literals = if (alternatives.size == 2) {
            val b = Lin.of(newBinary())
            listOf(literal(alternatives[0], Use.POS, b), literal(alternatives[1], Use.POS, Lin.ONE - b))
        } else {
            alternatives.map { literal(it, Use.POS) }
        }
        addRow(Lin.sum(literals), lower = 1.0)
    }

    /**
     * How a literal is tied to its expression: POS, a literal 1 forces the expression to hold;
     * NEG, a literal 0 forces it to fail. Each place needs one direction only (e.g. the
     * consequence of an implication POS, its premise NEG), which saves rows and binaries.
     */
    private enum class Use(val pos: Boolean, val neg: Boolean) {
        POS(true, false), NEG(false, true);

        fun flip() = if (this == POS) NEG else POS
    }

    /**
     * A 0/1 term tied to e as use says: a constant, or target (a fresh binary if none is given)
     * with the rows that tie it.
     */
    private fun literal(e: BoolExpr, use: Use, target: Lin? = null): Lin = when (e) {
        is Leq -> reifyNonPositive(lin(e.lhs) - lin(e.rhs), use, target)
        is Geq -> reifyNonPositive(lin(e.rhs) - lin(e.lhs), use, target)
        is Eq -> (lin(e.lhs) - lin(e.rhs)).let { d ->
            if (use == Use.POS) reifyZero(d, target)
            else conjunction(listOf(reifyNonPositive(d, use), reifyNonPositive(-d, use)), use, target)
        }
        is Not -> Lin.ONE - literal(e.expr, use.flip(), target?.let { Lin.ONE - it })
        is And -> conjunction(e.exprs.map { literal(it, use) }, use, target)
        is Or -> disjunction(e.exprs.map { literal(it, use) }, use, target)
        is Impl -> disjunction(listOf(Lin.ONE - literal(e.lhs, use.flip()), literal(e.rhs, use)), use, target)
    }

    /**
     * A literal b for d <= 0, with big-M bounds from the boxes: b = 1 forces d <= 0 (POS), b = 0
     * forces d >= 1 when d is whole, else d >= 0 (NEG; the negation of a comparison over reals
     * is not strict).
     */
    private fun reifyNonPositive(d: Lin, use: Use, target: Lin? = null): Lin {
        val lo = d.min()
        val hi = d.max()
        if (hi <= 0.0) return Lin.ONE
        if (lo > 0.0) return Lin.ZERO
        val m = margin(d)
        val b = target ?: Lin.of(newBinary())
        if (use.pos) addRow(d + b * hi, upper = hi)
        if (use.neg) addRow(d + b * (m - lo), lower = m)
        return b
    }

    /** A POS literal b for d = 0: b = 1 forces d <= 0 and d >= 0. */
    private fun reifyZero(d: Lin, target: Lin?): Lin {
        val lo = d.min()
        val hi = d.max()
        if (hi <= 0.0 && lo >= 0.0) return Lin.ONE
        if (hi < 0.0 || lo > 0.0) return Lin.ZERO
        val b = target ?: Lin.of(newBinary())
        addRow(d + b * hi, upper = hi)
        addRow(d + b * lo, lower = lo)
        return b
    }

    /** z = 1 forces all literals to 1 (POS); z = 0 forces some literal to 0 (NEG). */
    private fun conjunction(literals: List<Lin>, use: Use, target: Lin? = null): Lin {
        if (literals.any { it.isConstant && it.constant < 0.5 }) return Lin.ZERO
        val open = literals.filterNot { it.isConstant }
        if (open.size <= 1) return open.firstOrNull() ?: Lin.ONE
        val z = target ?: Lin.of(newBinary())
        if (use.pos) open.forEach { addRow(z - it, upper = 0.0) }
        if (use.neg) addRow(z - Lin.sum(open), lower = 1.0 - open.size)
        return z
    }

    /** z = 1 forces some literal to 1 (POS); z = 0 forces all literals to 0 (NEG). */
    private fun disjunction(literals: List<Lin>, use: Use, target: Lin? = null): Lin {
        if (literals.any { it.isConstant && it.constant > 0.5 }) return Lin.ONE
        val open = literals.filterNot { it.isConstant }
        if (open.size <= 1) return open.firstOrNull() ?: Lin.ZERO
        val z = target ?: Lin.of(newBinary())
        if (use.pos) addRow(z - Lin.sum(open), upper = 0.0)
        if (use.neg) open.forEach { addRow(z - it, lower = 0.0) }
        return z
    }

    private fun newBinary(): Variable = ojModel.addVariable("b${binaries++}").binary()

    private fun addRow(row: Row) = addRow(row.lin, row.lower, row.upper)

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

    /**
     * Bound propagation over the direct rows: each variable's box shrinks to what the rows and
     * the other boxes allow, so big-M values stay small where the model bounds its variables.
     */
    private fun tightenBounds() {
        repeat(20) {
            var changed = false
            for (row in directRows) for ((v, c) in row.lin.terms) {
                if (c == 0.0) continue
                val rest = row.lin - Lin(mapOf(v to c))  // row: lower <= c*v + rest <= upper
                if (row.upper != null) {
                    val b = (row.upper - rest.min()) / c
                    changed = (if (c > 0) lowerUpper(v, b) else raiseLower(v, b)) || changed
                }
                if (row.lower != null) {
                    val b = (row.lower - rest.max()) / c
                    changed = (if (c > 0) raiseLower(v, b) else lowerUpper(v, b)) || changed
                }
            }
            if (!changed || infeasible) return
        }
    }

    /** Raises v's lower bound to bound (whole for integers); true if that narrowed the box. */
    private fun raiseLower(v: Variable, bound: Double): Boolean {
        val lower = v.lowerLimit.toDouble()
        val b = if (v.isInteger) ceil(bound - 1e-6) else bound - 1e-9 * max(1.0, abs(bound))
        if (b <= lower + 1e-6 * max(1.0, abs(lower))) return false
        if (b > v.upperLimit.toDouble()) infeasible = true else v.lower(b)
        return !infeasible
    }

    /** Lowers v's upper bound to bound (whole for integers); true if that narrowed the box. */
    private fun lowerUpper(v: Variable, bound: Double): Boolean {
        val upper = v.upperLimit.toDouble()
        val b = if (v.isInteger) floor(bound + 1e-6) else bound + 1e-9 * max(1.0, abs(bound))
        if (b >= upper - 1e-6 * max(1.0, abs(upper))) return false
        if (b < v.lowerLimit.toDouble()) infeasible = true else v.upper(b)
        return !infeasible
    }
}
