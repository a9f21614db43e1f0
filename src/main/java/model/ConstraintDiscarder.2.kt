package model

import java.util.Optional
import mu.KotlinLogging

class ConstraintDiscarder(val module: Module) {

    private val logger = KotlinLogging.logger {}

    private val discardableProps = listOf(
            AstAnalyzerStats::noCenterDref,
            AstAnalyzerStats::no2ndOrderDref,
            AstAnalyzerStats::no3rdOrderDref,
            AstAnalyzerStats::no4thOrderDref,
            AstAnalyzerStats::noHigherOrderDref,
            AstAnalyzerStats::noStringSetElement,
            AstAnalyzerStats::noComplexMult,
            AstAnalyzerStats::noComplexMult,
            AstAnalyzerStats::noComplexDiv,
            AstAnalyzerStats::noIteSet,
            AstAnalyzerStats::noMax,
            AstAnalyzerStats::noMin,
            AstAnalyzerStats::noProduct,
            AstAnalyzerStats::noSum,
            AstAnalyzerStats::noComplexQuant,
            AstAnalyzerStats::noComplexDiv,
            AstAnalyzerStats::noModulo)


    // Replaces every discardable constraint with nothing
    fun dropConstraints(): Module {

        val ret1 = replaceAstElement(
                module,
                transformer = { Optional.empty<AstElement>() },
                condition = { el ->
                    el is Constraint && isDiscardable(el)
                })
        return ret1
    }

    private fun isDiscardable(cstr: Constraint): Boolean {
        val stats = analyzeElement(cstr)
        // List order decides which counter gets named in the log when several are nonzero.
        discardableProps.forEach { prop ->
            if(prop.get(stats) > 0) {
                logger.info {"Discarding constraint ${prettyPrint(cstr)} due to number of ${prop.name} greater than 0." }
                // This returns from isDiscardable itself, not just the lambda, so checking stops
                // at the first counter above zero.
                return true
            }
        }
        return false
    }
}
