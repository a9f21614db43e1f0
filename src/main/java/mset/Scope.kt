/*
 * Pairs two integers, lb and ub, with value-based data-class equality.
 */
package mset

data class Scope(val lb: Int, val ub: Int)
