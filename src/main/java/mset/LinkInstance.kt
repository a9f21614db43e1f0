/*
 * Connects a source instance to a target instance, tagged with an order.
 */
package mset

data class LinkInstance(val order: Int, val src: Instance, val trg: Instance)
