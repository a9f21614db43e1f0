package model

/**
 * Set equality; both sides stay SetExpr through the SetComp base.
 */
data class EqSet(
    override val lhs: SetExpr,
    override val rhs: SetExpr
) : SetComp(lhs, rhs)
