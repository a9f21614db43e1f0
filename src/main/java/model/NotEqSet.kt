/*
 * Set inequality comparison, printed as "(lhs != rhs)" by the printer.
 */
package model

data class NotEqSet(override val lhs: SetExpr, override val rhs: SetExpr) : SetComp(lhs, rhs)
