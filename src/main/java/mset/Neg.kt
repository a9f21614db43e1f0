/*
 * Numeric expression node negating its single operand, dispatched through NumExprVisitor.
 */
package mset

data class Neg<T>(val e: NumExpr<T>) : NumExpr<T>() {
    override fun <R> accept(visitor: NumExprVisitor<T, R>) = visitor.visit(this)
}
