/*
 * Dotted name held as identifiers; the string constructor splits "a.b" into two.
 */
package model

data class Path(val elements: List<AbstractIdentifier>) : AstElement() {
    constructor(path: String) : this(path.split(".").map { Identifier(it) })

    override fun toString(): String {
        return elements.joinToString(".")
    }
}
