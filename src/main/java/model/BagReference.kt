/*
 * Bag form of a set reference; visitAst descends into its set.
 */
package model

data class BagReference(override val set: SetExpr): NonPrimitiveSetReference(set)
