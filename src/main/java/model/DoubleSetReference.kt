package model

/**
 * A set of doubles or the "this" reference if nested.
 */
object DoubleSetReference : PrimitiveSetReference()
