package mset

import model.Path
import org.renvovik.ilp.api.DoubleVar
import org.renvovik.ilp.api.IntVar
import org.renvovik.ilp.api.Model
import org.renvovik.ilp.api.expr.ArithExpr
import org.renvovik.ilp.api.expr.bool.BoolExpr as IlpBoolExpr

/**
 * What is filled while a multiset context is encoded as an ILP: the model with its variables and
 * constraints, the asserts and objectives as ILP expressions, and the variable of each count
 * function (by id) and of each integer or double reference (by path).
 */
internal class Context(val msetContext: MsetContext) {
    /**
     * One model per context; every translation step adds its variables and constraints to it.
     */
    val ilp = Model()
    val asserts = mutableListOf<IlpBoolExpr>()
    /**
     * Objectives that minimise and objectives that maximise are kept apart, so each keeps its
     * direction.
     */
    val minObjectives = mutableListOf<ArithExpr>()
    val maxObjectives = mutableListOf<ArithExpr>()
    val countFuncVars = mutableMapOf<Long, IntVar>()
    val intRefVars = mutableMapOf<Path, IntVar>()
    val doubleRefVars = mutableMapOf<Path, DoubleVar>()
}
