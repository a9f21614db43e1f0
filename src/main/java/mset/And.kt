package mset

/**
 * Logical conjunction of two boolean expressions over the same reference type.
 */
data class And<T>(val lhs: BoolExpr<T>, val rhs: BoolExpr<T>) : BoolExpr<T>() {
    /**
     * The visitor decides in which order lhs and rhs are visited.
     */
    override fun <R> accept(visitor: BoolExprVisitor<T, R>): R = visitor.visit(this)
}
