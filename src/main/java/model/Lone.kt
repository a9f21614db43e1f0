package model

/** `lone set` */
data class Lone(override val set: SetExpr): SimpleQuantifiedExpr(set)
