package mset

/**
 * One visit method per boolean expression kind; adding a new kind requires a method here and in
 * every implementation.
 */
interface BoolExprVisitor<T, R> {
    /**
     * The overload is chosen by the static type of e at the call site.
     */
    fun visit(e: Not<T>): R
    fun visit(e: And<T>): R
    fun visit(e: Or<T>): R
    fun visit(e: Impl<T>): R
    fun visit(e: Leq<T>): R
    fun visit(e: Geq<T>): R
    fun visit(e: Eq<T>): R
    fun visit(e: True<T>): R
    fun visit(e: False<T>): R
}
