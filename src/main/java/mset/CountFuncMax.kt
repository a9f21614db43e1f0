/*
 * Node holding two count-function operands to take the maximum of, dispatched through the visitor.
 */
package mset

class CountFuncMax<T>(
    val lhs: CountFuncExpr<T>,
    val rhs: CountFuncExpr<T>
) : CountFuncExpr<T>() {

    override fun <R> accept(visitor: NumExprVisitor<T, R>): R = visitor.visit(this)

}
