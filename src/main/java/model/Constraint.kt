package model

/**
 * Wraps a boolean expression so that it can be attached to a clafer.
 */
data class Constraint(
  val expr: BoolExpr
) : AstElement()
