/*
 * Negated set membership test, printed as "(lhs not in rhs)".
 */
package model

data class NotInSet(override val lhs: SetExpr, override val rhs: SetExpr) : SetComp(lhs, rhs)
