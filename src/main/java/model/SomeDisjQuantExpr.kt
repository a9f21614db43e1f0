/*
 * Quantified boolean node with local declarations and a predicate, the same fields as
 * SomeQuantExpr.
 */
package model

data class SomeDisjQuantExpr(override val localDecls: List<LocalDecl>, override val pred: BoolExpr) : ComplexQuantExpr(localDecls, pred)
