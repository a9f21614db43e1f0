/*
 * Sealed AST element base, so a `when` over its direct subclasses can be checked for
 * exhaustiveness.
 */
package model

sealed class Ub: AstElement()
