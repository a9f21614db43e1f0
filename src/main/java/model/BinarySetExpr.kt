/*
 * Sealed base for set expressions that combine two set operands.
 */
package model

sealed class BinarySetExpr(
        open val lhs: SetExpr,
        open val rhs: SetExpr
) : SetExpr()
