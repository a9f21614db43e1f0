package model

///one disj l : e | p
data class OneDisjQuantExpr(
    override val localDecls: List<LocalDecl>,
    override val pred: BoolExpr
) : ComplexQuantExpr(localDecls, pred)
