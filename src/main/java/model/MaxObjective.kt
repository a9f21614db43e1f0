/*
 * An Objective that wraps one NumExpr, compared by value as a data class.
 */
package model

data class MaxObjective(val expr: NumExpr): Objective()
