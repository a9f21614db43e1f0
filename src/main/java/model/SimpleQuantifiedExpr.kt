/*
 * Sealed boolean-expression base over one set operand, which Some overrides.
 */
package model

sealed class SimpleQuantifiedExpr(open val set: SetExpr) : BoolExpr()
