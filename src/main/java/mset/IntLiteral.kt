/*
 * Integer constant numeric literal; accept hands it to the visitor.
 */
package mset

data class IntLiteral<T>(val value: Int) : NumLiteral<T>() {
    override fun <R> accept(visitor: NumExprVisitor<T, R>): R = visitor.visit(this)

}
