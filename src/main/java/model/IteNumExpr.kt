/*
 * A NumExpr node holding one BoolExpr and two NumExpr operands, compared by value.
 */
package model

data class IteNumExpr(
        val i: BoolExpr,
        val t: NumExpr,
        val e: NumExpr) : NumExpr()
