/*
 * Stateless constant-false boolean node; visitors handle it through their own visit overload.
 */
package mset

class False<T> : BoolExpr<T>() {

    override fun <R> accept(visitor: BoolExprVisitor<T, R>): R = visitor.visit(this)

}
