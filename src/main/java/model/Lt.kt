/*
 * A NumComp over two NumExpr operands, told apart from Leq only by its class.
 */
package model

data class Lt(override val lhs: NumExpr, override val rhs: NumExpr): NumComp(lhs, rhs)
