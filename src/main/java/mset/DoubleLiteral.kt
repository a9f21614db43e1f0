/*
 * Numeric literal wrapping a Double; as a data class it compares by value.
 */
package mset

data class DoubleLiteral<T>(
    val value: Double
) : NumLiteral<T>() {

    override fun <R> accept(visitor: NumExprVisitor<T, R>): R = visitor.visit(this)

}
