/*
 * Bundles an ILP model with its assertion list, minimise and maximise objectives, and variable
 * lookups: integer variables keyed by Long for count functions, and integer and double variables
 * keyed by Path.
 */
package mset

import model.Path
import org.renvovik.ilp.api.DoubleVar
import org.renvovik.ilp.api.IntVar
import org.renvovik.ilp.api.Model
import org.renvovik.ilp.api.expr.ArithExpr

data class IlpContext(
    val ilp: Model,
    val asserts: List<org.renvovik.ilp.api.expr.bool.BoolExpr>,
    val minObjectives: List<ArithExpr>,
    val maxObjectives: List<ArithExpr>,
    val countFuncVarMaping: Map<Long, IntVar>,
    val intRefVarMapping: Map<Path, IntVar>,
    val doubleRefVarMapping: Map<Path, DoubleVar>
)
