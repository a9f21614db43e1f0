/*
 * Sealed AST base holding an Lb and an Ub, which subclasses may override.
 */
package model

sealed class Multiplicity(open val lb: Lb, open val ub: Ub) : AstElement()
