package model

/**
 * Both sides may have any element type, since the star projection puts no bound on it.
 */
data class EqSet(
    override val lhs: SetExpr<*>,
    override val rhs: SetExpr<*>
) : SetComp(lhs, rhs)
