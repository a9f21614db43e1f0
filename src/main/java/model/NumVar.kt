/*
 * Numeric variable named by a dotted Path; printed as that path.
 */
package model

data class NumVar(val path: Path) : NumExpr()
