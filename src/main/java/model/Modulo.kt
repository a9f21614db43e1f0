/*
 * Binary numeric node forwarding both operands to BinaryNumExpr; equality compares lhs and rhs.
 */
package model

data class Modulo(override val lhs: NumExpr, override val rhs: NumExpr) : BinaryNumExpr(lhs, rhs)
