/*
 * Strict greater-than comparison node over two numeric expressions, left and right.
 */
package model

data class Gt(override val lhs: NumExpr, override val rhs: NumExpr) : NumComp(lhs, rhs)
