/*
 * Binary numeric node whose two operands are passed unchanged to BinaryNumExpr and compared by
 * value.
 */
package model

data class Minus(override val lhs: NumExpr, override val rhs: NumExpr) : BinaryNumExpr(lhs, rhs)
