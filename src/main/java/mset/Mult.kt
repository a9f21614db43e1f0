/*
 * Numeric expression node multiplying a literal by an expression, dispatched to NumExprVisitor.
 */
package mset

data class Mult<T>(
    val lhs: NumLiteral<T>,
    val rhs: NumExpr<T>
) : NumExpr<T>() {
    override fun <R> accept(visitor: NumExprVisitor<T, R>) = visitor.visit(this)
}
