package mset

import model.Path
import org.renvovik.ilp.api.expr.ArithExpr
import org.renvovik.ilp.api.expr.bool.BoolExpr as IlpBoolExpr

/**
 * Translates a boolean expression over paths into a boolean expression of the ILP API; numeric
 * operands go through NumExprToIlpVisitor, which may add helper variables and constraints.
 */
internal class BoolExprToIlpVisitor(private val context: Context) : BoolExprVisitor<Path, IlpBoolExpr> {
    /**
     * Each operand gets a new numeric visitor, and all of them write into the shared context.
     */
    private fun num(e: NumExpr<Path>): ArithExpr = e.accept(NumExprToIlpVisitor(context))

    override fun visit(e: Not<Path>): IlpBoolExpr = not(e.element.accept(this))

    override fun visit(e: And<Path>): IlpBoolExpr = and(e.lhs.accept(this), e.rhs.accept(this))

    override fun visit(e: Or<Path>): IlpBoolExpr = e.lhs.accept(this) or e.rhs.accept(this)

    override fun visit(e: Impl<Path>): IlpBoolExpr = impl(e.lhs.accept(this), e.rhs.accept(this))

    /**
     * Arguments are evaluated left to right, so any helper variables for lhs are created before
     * those for rhs.
     */
    override fun visit(e: Leq<Path>): IlpBoolExpr = leq(num(e.lhs), num(e.rhs))

    override fun visit(e: Geq<Path>): IlpBoolExpr = geq(num(e.lhs), num(e.rhs))

    override fun visit(e: Eq<Path>): IlpBoolExpr = eq(num(e.lhs), num(e.rhs))

    // The constants become comparisons that always hold (0 <= 0) or never hold (0 >= 1).
    override fun visit(e: True<Path>): IlpBoolExpr = leq(p(0), p(0))

    override fun visit(e: False<Path>): IlpBoolExpr = geq(p(0), p(1))
}
