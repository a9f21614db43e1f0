/*
 * A data node in the binary boolean expression family, holding a left and a right boolean operand.
 */
package model

data class BiImpl(
        override val lhs: BoolExpr,
        override val rhs: BoolExpr
) : BinaryBoolExpr(lhs, rhs)
