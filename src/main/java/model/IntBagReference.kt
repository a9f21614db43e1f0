/*
 * A single shared object that stands for the primitive integer bag reference.
 */
package model

object IntBagReference : PrimitiveSetReference()
