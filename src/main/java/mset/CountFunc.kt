package mset

/**
 * The count of one element in the multiset mset. It is built while mset is being constructed, so
 * it must not read mset's count functions here.
 */
class CountFunc<T>(
    val element: T,
    val mset: Mset<T>
) : CountFuncExpr<T>() {

    /**
     * Visited as a numeric expression, so counts combine with Add and comparisons.
     */
    override fun <R> accept(visitor: NumExprVisitor<T, R>): R = visitor.visit(this)

}
