/*
 * A single shared object that stands for the primitive integer set reference.
 */
package model

object IntSetReference : PrimitiveSetReference()
