/*
 * Set intersection node that combines a left and a right set expression.
 */
package model

data class Intersect(override val lhs: SetExpr, override val rhs: SetExpr) : BinarySetExpr(lhs, rhs)
