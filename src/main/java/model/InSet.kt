/*
 * Set comparison node for the left set expression being in the right one.
 */
package model

data class InSet(override val lhs: SetExpr, override val rhs: SetExpr) : SetComp(lhs, rhs)
