/*
 * Wraps an identifier string, and its string form is just the bare id.
 */
package model

data class Identifier(override val id: String) : AbstractIdentifier(id) {
    override fun toString(): String {
        return id
    }
}
