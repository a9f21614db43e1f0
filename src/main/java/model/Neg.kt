/*
 * Unary numeric node wrapping a single NumExpr operand, compared by value.
 */
package model

data class Neg(val e: NumExpr) : NumExpr()
