package model

import mset.createIlpEncoding
import org.renvovik.ilp.api.Model
import org.renvovik.ilp.api.Solution
import org.renvovik.ilp.api.expr.ArithExpr
import org.renvovik.ilp.api.expr.DoubleParam
import org.renvovik.ilp.api.expr.Sum

/**
 * Finds bounds of clafer multiplicities, group multiplicities and integer or double references by
 * optimising over the ILP encoding of an unnested module.
 */
class IlpAnalyzer(private val module: Module) {

    /** SCOPE finds only the upper bound, which a reasoner's scope has to admit; BOUND finds both. */
    enum class AnalysisType { SCOPE, BOUND }

    /**
     * What is bounded: a clafer's count, the total count of its children, or its reference value.
     */
    enum class AnalysisTarget { CLAFER_MULT, GROUP_MULT, REF }

    /**
     * A bound is a number, "unbounded" or, for a model without solutions, "infeasible"; SCOPE
     * leaves the lower bound out.
     */
    data class AnalysisResult(
        val path: Path,
        val target: AnalysisTarget,
        val type: AnalysisType,
        val lowerBound: String?,
        val upperBound: String,
        val ilp: Model
    )

    /**
     * Built once per analyzer, so every analyze call optimises over the same model.
     */
    private val encoding = createIlpEncoding(module)

    fun analyze(path: Path, target: AnalysisTarget, type: AnalysisType): AnalysisResult {
        // The path may come with ids or with simplified ids; the context resolves both.
        val clafer = module.context.getClaferByPath(path)
        val quantity = when (target) {
            AnalysisTarget.CLAFER_MULT -> count(clafer)
            // A clafer without children gets a constant zero as its group total.
            AnalysisTarget.GROUP_MULT ->
                if (clafer.children.isEmpty()) DoubleParam(0.0) else Sum(clafer.children.map { count(it) })
            // The reference value sits under the clafer's path plus dref; integer variables are
            // tried first, then double ones.
            AnalysisTarget.REF -> Path(clafer.absolutePath.elements + drefIdentfier).let {
                encoding.ilpContext.intRefVarMapping[it] ?: encoding.ilpContext.doubleRefVarMapping[it]
                    ?: error("Clafer $path has no integer or double reference.")
            }
        }
        val ilp = encoding.ilpContext.ilp
        val lowerBound = if (type == AnalysisType.BOUND) ilp.minimize(quantity).asBound() else null
        return AnalysisResult(path, target, type, lowerBound, ilp.maximize(quantity).asBound(), ilp)
    }

    private fun count(clafer: Clafer): ArithExpr {
        val countFunc = encoding.msetContext.claferMset.countFuncs[clafer.absolutePath]
            ?: error("Clafer ${clafer.absolutePath} has no count function.")
        // Throws if the count function was given no ILP variable.
        return encoding.ilpContext.countFuncVarMaping[countFunc.id]!!
    }

    /**
     * A whole optimum prints without a fraction, e.g. 3.0 becomes 3, while 2.5 stays 2.5.
     */
    private fun Solution.asBound(): String = when (this) {
        is Solution.Optimal -> if (value == Math.rint(value)) value.toLong().toString() else value.toString()
        Solution.Unbounded -> "unbounded"
        Solution.Infeasible -> "infeasible"
    }
}
