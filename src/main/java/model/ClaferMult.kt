/*
 * Multiplicity with lower and upper bounds; the Int constructors give either an unbounded or a
 * fixed upper bound.
 */
package model

data class ClaferMult(
  override val lb: Lb,
  override val ub: Ub,
) : Multiplicity(lb, ub) {
  constructor(lb: Int) : this(Lb(lb), InfUb())
  constructor(lb: Int, ub: Int) : this(Lb(lb), IntUb(ub))
}
