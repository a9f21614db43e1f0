/*
 * Numeric expression node that holds a single set expression operand.
 */
package model

data class Product(val set: SetExpr) : NumExpr()
