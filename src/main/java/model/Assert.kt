/*
 * Node wrapping one boolean expression; equality compares only that expression.
 */
package model

data class Assert(val expr: BoolExpr) : AstElement()
