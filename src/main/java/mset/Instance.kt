package mset

import model.Clafer

/**
 * Equality and hashCode include the mutable parent, so set it before storing instances in sets.
 */
data class Instance(val id: String, val clafer: Clafer?, val children: Set<Instance>, var parent: Instance?)
