/*
 * Sealed boolean-expression base with left and right set operands that subclasses override.
 */
package model

sealed class SetComp(open val lhs: SetExpr, open val rhs: SetExpr) : BoolExpr()
