/*
 * Sealed root of numeric expressions such as NumLiteral and NumVar.
 */
package model

sealed class NumExpr : AstElement()
