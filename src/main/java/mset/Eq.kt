/*
 * Boolean node over two numeric operands; as a data class, equal operands compare equal.
 */
package mset

data class Eq<T>(
    val lhs: NumExpr<T>,
    val rhs: NumExpr<T>
) : BoolExpr<T>() {

    override fun <R> accept(visitor: BoolExprVisitor<T, R>): R = visitor.visit(this)

}
