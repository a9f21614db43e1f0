/*
 * Boolean comparison node over two numeric expressions, built by leq.
 */
package mset

data class Leq<T> (val lhs: NumExpr<T>, val rhs: NumExpr<T>) : BoolExpr<T>() {
    override fun <R> accept(visitor: BoolExprVisitor<T, R>): R = visitor.visit(this)
}
