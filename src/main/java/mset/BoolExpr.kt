package mset

/**
 * Sealed root of the boolean multiset expressions, so a visitor can cover every kind.
 */
sealed class BoolExpr<T> : MsetAstElement<T>() {
    /**
     * Each subclass returns visitor.visit(this), so the matching overload is picked.
     */
    abstract fun <R> accept(visitor: BoolExprVisitor<T, R>): R
}
