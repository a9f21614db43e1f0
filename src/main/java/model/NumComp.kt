package model

///boolean numeric comparison
sealed class NumComp(open val lhs: NumExpr, open val rhs: NumExpr) : BoolExpr()
