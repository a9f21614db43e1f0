/*
 * Sealed root of all AST nodes; accept returns the visitor's visit result.
 */
package model

sealed class AstElement {
    fun <T> accept(visitor: AstVisitor<T>) = visitor.visit(this)
}
