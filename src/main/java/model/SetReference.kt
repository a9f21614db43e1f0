/*
 * Set reference node whose set expression is passed up to NonPrimitiveSetReference.
 */
package model

data class SetReference(override val set: SetExpr) : NonPrimitiveSetReference(set)
