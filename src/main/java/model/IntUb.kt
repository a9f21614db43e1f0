/*
 * A finite upper bound that holds its integer limit in ub.
 */
package model

data class IntUb(val ub: Int) : Ub()
