/*
 * A SetExpr node holding one BoolExpr and two SetExpr operands, compared by value.
 */
package model

data class IteSet(
        val i: BoolExpr,
        val t: SetExpr,
        val e: SetExpr) : SetExpr()
