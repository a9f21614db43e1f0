package model

///one l : e | p
data class OneQuantExpr(
    override val localDecls: List<LocalDecl>,
    override val pred: BoolExpr
) : ComplexQuantExpr(localDecls, pred)
