/*
 * Node holding two count-function operands to add, passed to the visitor's matching overload.
 */
package mset

class CountFuncAdd<T>(
    val lhs: CountFuncExpr<T>,
    val rhs: CountFuncExpr<T>
) : CountFuncExpr<T>() {

    override fun <R> accept(visitor: NumExprVisitor<T, R>): R = visitor.visit(this)

}
