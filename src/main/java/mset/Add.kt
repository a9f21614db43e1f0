package mset

/**
 * Numeric sum of lhs and rhs, dispatched to the visitor's Add overload.
 */
data class Add<T>(val lhs: NumExpr<T>, val rhs: NumExpr<T>) : NumExpr<T>() {
    /**
     * Operands are not visited here; the visitor decides whether to descend.
     */
    override fun <R> accept(visitor: NumExprVisitor<T, R>): R = visitor.visit(this)
}
