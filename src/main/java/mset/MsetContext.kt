/*
 * Bundles Path-keyed multisets, int and double reference variables, boolean constraints,
 * assertions, and min and max objective lists into one read-only holder.
 */
package mset

import model.Path

class MsetContext(val claferMset: Mset<Path>,
                  val refMsets: Map<Path, Mset<Path>>,
                  val intRefs: Map<Path, NumVar<Path>>,
                  val doubleRefs: Map<Path, NumVar<Path>>,
                  val boolExprs: List<BoolExpr<Path>>,
                  val asserts: List<BoolExpr<Path>>,
                  val minObjectives: List<NumExpr<Path>>,
                  val maxObjectives: List<NumExpr<Path>>)
