/*
 * Boolean node over two numeric operands, lhs and rhs; data class equality compares both operands.
 */
package mset

data class Geq<T>(
    val lhs: NumExpr<T>,
    val rhs: NumExpr<T>
) : BoolExpr<T>() {

    override fun <R> accept(visitor: BoolExprVisitor<T, R>): R = visitor.visit(this)

}
