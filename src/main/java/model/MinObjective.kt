/*
 * Wraps one numeric expression as an Objective; data-class equality compares that expression.
 */
package model

data class MinObjective(val expr: NumExpr) : Objective()
