package model

import mu.KotlinLogging

/**
 * Refuses a module holding a construct that ConstraintDiscarder would drop from a constraint, but
 * cannot drop because it stands outside one: in an assertion, an objective or a clafer's reference.
 */
class AstPreChecker {

    private val logger = KotlinLogging.logger {}

    fun checkAst(module: Module): Module {
        module.assertions.forEach { check(it, "assertion") }
        module.objectives.forEach { check(it, "objective") }
        // Only clafers that have a reference are checked; the message names the path where it was
        // found.
        module.context.paths.forEach { (path, clafer) -> clafer.ref.ifPresent { check(it, "reference of $path") } }
        return module
    }

    private fun check(element: AstElement, where: String) {
        // A null result means nothing unsupported was found, so the element passes.
        val construct = ConstraintDiscarder.unsupportedConstruct(element) ?: return
        logger.error { "Unsupported feature ${construct.name} in $where: ${element.prettyPrint()}" }
        // The whole module is refused; nothing is returned in part.
        throw UnsupportedClaferFeatureException()
    }
}

/**
 * Creates a new checker per call and returns its result.
 */
fun Module.preCheckAst(): Module {
    val preChecker = AstPreChecker()
    return preChecker.checkAst(this)
}
