package mset

/**
 * Leaf count function built from a single element index.
 */
class CountFuncLiteral<T>(
    val element: Int
) : CountFuncExpr<T>() {

    override fun <R> accept(visitor: NumExprVisitor<T, R>): R = visitor.visit(this)

}
