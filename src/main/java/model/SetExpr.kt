package model

/**
 * SetExpr = SetReference | BinarySetExpr | Quantification | SetElement | SetApplication |
 * PrimitiveSetTest | RestrictionExpr | ComprehensionExpr
 */
sealed class SetExpr : AstElement()
