/*
 * Numeric node holding boolean i and numeric branches t and e.
 */
package mset

data class IteNumExpr<T>(val i: BoolExpr<T>, val t: NumExpr<T>, val e: NumExpr<T>) : NumExpr<T>() {
    override fun <R> accept(visitor: NumExprVisitor<T, R>): R = visitor.visit(this)
}
