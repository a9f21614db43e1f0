/*
 * Sealed reference base with no set field, unlike NonPrimitiveSetReference.
 */
package model

sealed class PrimitiveSetReference : Reference()
