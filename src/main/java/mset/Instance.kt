package mset

import model.Clafer

/**
 * One instance of a clafer (none for the root), named like c_0. The parent is set after
 * construction, once the parent instance exists, and is kept out of equals and hashCode: it points
 * back at the instance whose children hold this one, and would make them recurse endlessly.
 */
data class Instance(val name: String, val clafer: Clafer?, val children: Set<Instance>) {
    var parent: Instance? = null
}
