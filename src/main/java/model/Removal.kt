/*
 * Binary set-expression node; its two operands are passed on to the BinarySetExpr base.
 */
package model

data class Removal(override val lhs: SetExpr, override val rhs: SetExpr) : BinarySetExpr(lhs, rhs)
