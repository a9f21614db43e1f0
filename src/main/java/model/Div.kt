/*
 * Data class pairing lhs and rhs NumExpr operands as a BinaryNumExpr.
 */
package model

data class Div(
    override val lhs: NumExpr,
    override val rhs: NumExpr
) : BinaryNumExpr(lhs, rhs)
