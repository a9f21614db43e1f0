/*
 * A syntax tree node with a name, multiplicity, optional ref, constraints, children and an
 * optional supertype identifier.
 */
package model

import java.util.Optional

data class Clafer(
    val name: Identifier,
    val mult: ClaferMult,
    val ref: Optional<out Reference>,
    val isAbstract: Boolean,
    val constraints: List<Constraint>,
    val children: Set<Clafer>,
    val groupMult: GroupMult,
    val superClafer: Optional<Identifier>,
) : AstElement() {
    /**
     * Not a constructor parameter, so copy() and equality ignore it and every copy starts at null
     * until relinked.
     */
    var parent: Clafer? = null

    override fun toString(): String {
        return name.id
    }
}
