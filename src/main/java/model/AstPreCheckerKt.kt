package model

/**
 * Creates a new checker per call and returns its result.
 */
fun Module.preCheckAst(): Module {
    val preChecker = AstPreChecker()
    return preChecker.checkAst(this)
}
