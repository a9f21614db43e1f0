package model

/**
 * A quantifier node where the local declarations are in scope for pred.
 */
sealed class ComplexQuantExpr(
        open val localDecls: List<LocalDecl>,
        open val pred: BoolExpr
) : BoolExpr()
