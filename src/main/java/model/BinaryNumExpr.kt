/*
 * Sealed base for numeric expressions that combine two numeric operands.
 */
package model

sealed class BinaryNumExpr(
        open val lhs: NumExpr,
        open val rhs: NumExpr
) : NumExpr()
