/*
 * Node holding two count-function operands to take the minimum of, dispatched through the visitor.
 */
package mset

class CountFuncMin<T>(
    val lhs: CountFuncExpr<T>,
    val rhs: CountFuncExpr<T>
) : CountFuncExpr<T>() {

    override fun <R> accept(visitor: NumExprVisitor<T, R>): R = visitor.visit(this)

}
