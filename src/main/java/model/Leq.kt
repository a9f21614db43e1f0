/*
 * A NumComp over two NumExpr operands that also passes lhs and rhs to the parent constructor.
 */
package model

data class Leq(override val lhs: NumExpr, override val rhs: NumExpr): NumComp(lhs, rhs)
