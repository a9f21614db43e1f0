/*
 * An integer literal node that holds its numeric value in v.
 */
package model

data class IntVal(val v: Int) : NumLiteral()
