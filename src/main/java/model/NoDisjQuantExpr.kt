/*
 * Quantified expression whose local declarations and predicate are both forwarded to
 * ComplexQuantExpr.
 */
package model

data class NoDisjQuantExpr(override val localDecls: List<LocalDecl>, override val pred: BoolExpr) : ComplexQuantExpr(localDecls, pred)
