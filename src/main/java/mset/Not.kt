/*
 * Boolean negation node wrapping one expression, dispatched through BoolExprVisitor.
 */
package mset

data class Not<T>(val element: BoolExpr<T>) : BoolExpr<T>() {
    override fun <R> accept(visitor: BoolExprVisitor<T, R>) = visitor.visit(this)
}
