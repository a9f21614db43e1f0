/*
 * Quantifier node forwarding its local declarations and predicate to ComplexQuantExpr.
 */
package model

data class AllDisjQuantExpr(override val localDecls: List<LocalDecl>, override val pred: BoolExpr) : ComplexQuantExpr(localDecls, pred)
