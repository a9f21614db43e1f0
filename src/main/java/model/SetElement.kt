/*
 * Set-expression leaf that is identified by a Path.
 */
package model

data class SetElement(val path: Path) : SetExpr()
