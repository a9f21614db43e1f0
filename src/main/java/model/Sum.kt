/*
 * Numeric expression node that wraps exactly one set expression operand.
 */
package model

data class Sum(val set: SetExpr) : NumExpr()
