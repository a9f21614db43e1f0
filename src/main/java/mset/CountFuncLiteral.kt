package mset

/**
 * A constant count, e.g. 0 or 1: element is the count itself, not an element's index.
 */
class CountFuncLiteral<T>(
    val element: Int
) : CountFuncExpr<T>() {

    override fun <R> accept(visitor: NumExprVisitor<T, R>): R = visitor.visit(this)

}
