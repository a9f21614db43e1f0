package model

/**
 * Boolean exclusive-or node, true when exactly one of lhs and rhs holds.
 */
data class Xor(override val lhs: BoolExpr, override val rhs: BoolExpr)
    : BinaryBoolExpr(lhs, rhs)
