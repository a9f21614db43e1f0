/*
 * Quantified expression over one set, which is forwarded to SimpleQuantifiedExpr; equality
 * compares that set.
 */
package model

data class No(override val set: SetExpr) : SimpleQuantifiedExpr(set)
