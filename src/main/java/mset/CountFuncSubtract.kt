/*
 * Node holding two count-function operands, rhs subtracted from lhs, dispatched through the
 * visitor.
 */
package mset

class CountFuncSubtract<T>(
    val lhs: CountFuncExpr<T>,
    val rhs: CountFuncExpr<T>
) : CountFuncExpr<T>() {

    override fun <R> accept(visitor: NumExprVisitor<T, R>): R = visitor.visit(this)

}
