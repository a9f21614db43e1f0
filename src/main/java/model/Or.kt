/*
 * Disjunction over any number of operands; printed joined by "||".
 */
package model

data class Or(val elements: List<BoolExpr>) : BoolExpr()
