/*
 * Sealed reference base that carries a set expression in set.
 */
package model

sealed class NonPrimitiveSetReference(open val set: SetExpr) : Reference()
