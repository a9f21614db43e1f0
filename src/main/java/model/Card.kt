/*
 * A numeric expression node built from a single set expression.
 */
package model

data class Card(
        val set: SetExpr
) : NumExpr()
