/*
 * Sealed base for boolean expressions built from two boolean operands, which subclasses redeclare
 * as properties.
 */
package model

sealed class BinaryBoolExpr(
        open val lhs: BoolExpr,
        open val rhs: BoolExpr
) : BoolExpr()
