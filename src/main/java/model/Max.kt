package model

/** `max set` */
data class Max(val set: SetExpr) : NumExpr()
