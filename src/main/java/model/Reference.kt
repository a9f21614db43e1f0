package model

/**
 * Reference = SetReference | RelationReference
 */
sealed class Reference : AstElement()
