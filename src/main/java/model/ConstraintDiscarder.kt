/*
 * Removes from a module every constraint that holds at least one construct listed in
 * discardableProps, using the counts from analyzeElement. dropConstraints replaces each such
 * Constraint node with nothing in one replaceAstElement pass and logs the first matching
 * construct.
 */
package model

import java.util.Optional
import mu.KotlinLogging

fun Module.dropUnsupportedConstraints(): Module {
  return ConstraintDiscarder(this).dropConstraints()
}

class ConstraintDiscarder(val module: Module) {

    private val logger = KotlinLogging.logger {}

    companion object {
    /**
     * The order only decides which construct is logged or reported first, and repeated entries do
     * not change which constraints are dropped.
     */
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

        /**
         * The first listed construct that element holds, or null when it holds none of them.
         */
        internal fun unsupportedConstruct(element: AstElement) =
            element.analyzeElement().let { stats -> discardableProps.firstOrNull { it.get(stats) > 0 } }
    }


    // Replaces every discardable constraint with nothing
    fun dropConstraints(): Module {

        return replaceAstElement(
                module,
                newSubtree = { Optional.empty<AstElement>() },
                predicate = { el ->
                    el is Constraint && isDiscardable(el)
                })
    }

    /**
     * Returns at the first property with a nonzero count, so each dropped constraint is logged
     * once.
     */
    private fun isDiscardable(cstr: Constraint): Boolean {
        val stats = cstr.analyzeElement()
        discardableProps.forEach { prop ->
            if(prop.get(stats) > 0) {
                logger.info {"Discarding constraint ${cstr.prettyPrint()} due to number of ${prop.name} greater than 0." }
                return true
            }
        }
        return false
    }
}
