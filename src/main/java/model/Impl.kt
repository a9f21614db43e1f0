/*
 * Logical implication node, in which the left boolean expression implies the right one.
 */
package model

data class Impl(override val lhs: BoolExpr, override val rhs: BoolExpr)
    : BinaryBoolExpr(lhs, rhs)
