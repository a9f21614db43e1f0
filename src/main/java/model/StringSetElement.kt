/*
 * Set-expression leaf whose only field is a plain string.
 */
package model

data class StringSetElement(val s: String) : SetExpr()
