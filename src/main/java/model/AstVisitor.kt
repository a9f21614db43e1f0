package model

/**
 * The type parameter is declared out, so a visitor of a subtype can stand in for a visitor of its
 * supertype.
 */
abstract class AstVisitor<out T> {
    abstract fun visit(element: AstElement): T
}
