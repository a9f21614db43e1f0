/*
 * Boolean negation node; the printer renders it as "!(e)".
 */
package model

data class Not(val e: BoolExpr) : BoolExpr()
