package model

/**
 * A bag of doubles or the "this" reference if nested.
 */
object DoubleBagReference : PrimitiveSetReference()
