/*
 * Numeric expression node wrapping a value of type T, dispatching visitors.
 */
package mset

// reference variable
data class NumVar<T>(val value: T) : NumExpr<T>() {
    override fun <R> accept(visitor: NumExprVisitor<T, R>): R = visitor.visit(this)
}
