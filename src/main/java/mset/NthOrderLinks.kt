/*
 * Data holder pairing an integer order with a set of Link values; equality compares both fields.
 */
package mset

data class NthOrderLinks(
    val order: Int,
    val links: Set<Link>
)
