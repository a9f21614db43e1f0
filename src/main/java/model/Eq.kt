package model

/**
 * Data class pairing two NumExpr operands under the NumComp base.
 */
data class Eq(
    override val lhs: NumExpr,
    override val rhs: NumExpr
) : NumComp(lhs, rhs)
