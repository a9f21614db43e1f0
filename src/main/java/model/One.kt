package model

/** one e : e.r1 */
data class One(override val set: SetExpr) : SimpleQuantifiedExpr(set)
