package mset

/**
 * Cardinality of a multiset: the sum of the counts of all its elements.
 */
data class Card<T>(val mSet: Mset<T>) : NumExpr<T>() {
    /**
     * For the multiset {a,a,b} the cardinality is 3, since repeats count.
     */
    override fun <R> accept(visitor: NumExprVisitor<T, R>): R = visitor.visit(this)
}
