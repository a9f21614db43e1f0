/*
 * A group multiplicity with a lower bound and either an integer or an unbounded upper bound.
 */
package model

data class GroupMult(override val lb: Lb, override val ub: Ub) : Multiplicity(lb, ub) {
    constructor(lb: Int) : this(Lb(lb), InfUb())
    constructor(lb: Int, ub: Int) : this(Lb(lb), IntUb(ub))
}
