package model

/** `min set` */
data class Min(val set: SetExpr) : NumExpr()
