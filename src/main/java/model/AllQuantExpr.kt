/*
 * Same fields as AllDisjQuantExpr; data-class equality also requires matching class.
 */
package model

data class AllQuantExpr(override val localDecls: List<LocalDecl>, override val pred: BoolExpr) : ComplexQuantExpr(localDecls, pred)
