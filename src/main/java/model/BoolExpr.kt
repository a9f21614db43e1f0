/*
 * Sealed root type for boolean-valued syntax tree nodes.
 */
package model

sealed class BoolExpr : AstElement()
