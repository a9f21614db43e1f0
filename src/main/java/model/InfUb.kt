/*
 * Unbounded upper bound, written by default with the symbol "*".
 */
package model

data class InfUb(val symbol: String = "*") : Ub()
