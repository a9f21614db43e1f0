/*
 * Sealed base of numeric expression nodes, each of which accepts a NumExprVisitor returning any
 * result type R.
 */
package mset

sealed class NumExpr<T> : MsetAstElement<T>() {
    abstract fun <R> accept(visitor: NumExprVisitor<T, R>): R
}
