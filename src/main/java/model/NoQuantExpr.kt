package model

/// no l : e + f | p
/// no l : e | p[l]
/// no indexed by l : e | p[ . . l]
data class NoQuantExpr(
    override val localDecls: List<LocalDecl>,
    override val pred: BoolExpr
) : ComplexQuantExpr(localDecls, pred)
