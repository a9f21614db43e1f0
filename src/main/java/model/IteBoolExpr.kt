/*
 * A BoolExpr node holding three BoolExpr children, with value-based equality as a data class.
 */
package model

data class IteBoolExpr(
        val i: BoolExpr,
        val t: BoolExpr,
        val e: BoolExpr) : BoolExpr()
