/*
 * Addition node that passes both numeric operands straight to BinaryNumExpr.
 */
package model

data class Add(override val lhs: NumExpr, override val rhs: NumExpr) : BinaryNumExpr(lhs, rhs)
