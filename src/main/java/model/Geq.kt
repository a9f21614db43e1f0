/*
 * Greater-or-equal comparison node that holds two numeric expressions as its left and right
 * operands.
 */
package model

data class Geq(override val lhs: NumExpr, override val rhs: NumExpr) : NumComp(lhs, rhs)
