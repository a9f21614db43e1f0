/*
 * Quantified boolean node that pairs a list of local declarations with a boolean predicate.
 */
package model

data class SomeQuantExpr(override val localDecls: List<LocalDecl>, override val pred: BoolExpr) : ComplexQuantExpr(localDecls, pred)
