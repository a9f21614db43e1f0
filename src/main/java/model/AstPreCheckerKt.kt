package model

/**
 * Creates a new checker per call and returns its result.
 */
fun preCheckAst(element: Module): Module {
    val preChecker = AstPreChecker()
    return preChecker.checkAst(element)
}
