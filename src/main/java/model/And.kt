/*
 * Conjunction node over a list of boolean expressions, whose size is unchecked.
 */
package model

data class And(val elements: List<BoolExpr>) : BoolExpr()
