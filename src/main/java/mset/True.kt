/*
 * Boolean constant node; accept calls the visitor's True overload directly.
 */
package mset

class True<T> : BoolExpr<T>() {
    override fun <R> accept(visitor: BoolExprVisitor<T, R>): R = visitor.visit(this)
}
