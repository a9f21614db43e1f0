/*
 * Simple quantified boolean node over one set expression.
 */
package model

data class Some(override val set: SetExpr) : SimpleQuantifiedExpr(set)
