package model

data class Identifier(override val id: kotlin.String) : AbstractIdentifier(id) {
    /**
     * Prints the bare id so generated text shows the plain name.
     */
    override fun toString(): kotlin.String {
        return id
    }
}
