/*
 * Binary set expression node whose operands also go to the BinarySetExpr constructor.
 */
package model

data class Union(override val lhs: SetExpr, override val rhs: SetExpr) : BinarySetExpr(lhs, rhs)
