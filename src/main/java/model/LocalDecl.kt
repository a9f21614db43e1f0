package model

/** Local declaration of a group of identifiers with the same type */
data class LocalDecl(val localIdentifiers: List<LocalIdentifier>, val set: SetExpr) : AstElement()
