/*
 * Numeric node printing as lhs minus rhs; accept dispatches to visitor.
 */
package mset

data class Subtract<T>(val lhs: NumExpr<T>, val rhs: NumExpr<T>) : NumExpr<T>() {
    override fun <R> accept(visitor: NumExprVisitor<T, R>): R {
        return visitor.visit(this)
    }
}
