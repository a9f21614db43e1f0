/*
 * Collects, for one Module, a universal mset built from every key of the context's paths, plus
 * maps and lists that other code fills with references, constraints and min/max objectives.
 */
package mset

import model.Module
import model.Path

class MsetInternalContext (
  val module : Module
) {
  /*
   * Clafer instances
   */
  // Claferのインスタンスからなる全体集合のmset (C')
  val claferMset = Mset(module.context.paths.keys)
  // Claferの特定のエッジの参照先に対応するmset (集合C)
  val refMsets = mutableMapOf<Path, Mset<Path>>()
  // Intのreference (ref:int)
  val intRefs = mutableMapOf<Path, NumVar<Path>>()
  // Doubleのreference (ref:double)
  val doubleRefs = mutableMapOf<Path, NumVar<Path>>()

  /*
   * Clafer constraints
   */
  val boolExprs = mutableListOf<BoolExpr<Path>>()
  /**
   * Assertions are kept in their own list, separate from the ordinary constraints in boolExprs.
   */
  val asserts = mutableListOf<BoolExpr<Path>>()
  /*
   * 最小化・最大化
   */
  val minObjectives = mutableListOf<NumExpr<Path>>()
  /**
   * An objective's direction is given by which of the two lists holds it.
   */
  val maxObjectives = mutableListOf<NumExpr<Path>>()
}
