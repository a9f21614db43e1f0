/*
 * Boolean node over two boolean operands, built by the impl helper.
 */
package mset

data class Impl<T> (val lhs: BoolExpr<T>, val rhs: BoolExpr<T>) : BoolExpr<T>() {
    override fun <R> accept(visitor: BoolExprVisitor<T, R>): R = visitor.visit(this)
}
