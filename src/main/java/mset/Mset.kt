/*
 * Represents a multiset symbolically as an element set plus one count-function expression per
 * element, so operators yield count expressions instead of numbers. The plus, minus, union and
 * intersect extensions compute the result's element set and, for each element, reuse one side's
 * count function or combine both in CountFuncAdd, CountFuncSubtract inside CountFuncMax,
 * CountFuncMax, or CountFuncMin nodes. Further extensions build boolean and numeric AST nodes, and
 * prettyPrint renders them through a PrettyPrinter visitor.
 */
package mset

import java.util.concurrent.atomic.AtomicLong

class Mset<T> : MsetAstElement<T> {
    val countFuncs: Map<T, CountFuncExpr<T>>
    val set: Set<T>

    constructor(set: Set<T>, countFuncs: Map<T, CountFuncExpr<T>>) : super() {
        this.set = set
        this.countFuncs = countFuncs
    }

    // Each element gets a count function bound to this multiset
    constructor(set: Set<T>) : super() {
        this.set = set
        // set is assigned before this is handed to each CountFunc.
        countFuncs = set.map { k -> k to CountFunc<T>(k, this) }.toMap()
    }

    override fun toString(): String
            = "($set" + ", ${countFuncs.map { e -> "${e.key} -> ${prettyPrint(e.value)}" }.joinToString(", ")})"
}

internal val NEXT_ID = AtomicLong(0)

/*
 * TODO:
 *
 * - 集合のオペレータ
 *   - (物質: M) + (物質: M) -> (物質: M)
 *   - (M) -,+,| (M) -> (M)
 *   - (物質: M) & (物質: M) -> (物質: M)
 *
 * - 命題演算子
 *   - not (命題: P) ->
 *   - (命題: P) and, or, impl (命題: P) ->
 *
 * - 元のモジュールとのマップ
 *   - Modelとのマップ？
 *
 */

operator fun <T> Mset<T>.plus(rhs : Mset<T>) : Mset<T> {
  // Example: lhs {a, b} and rhs {b, c} give {a, b, c}; a keeps lhs's count function, c keeps
  // rhs's, and b gets a CountFuncAdd of both. Every element comes from one side, so the throwing
  // branch cannot run.
  val newSet = set + rhs.set
  return Mset(
    newSet,
    newSet.map {
      it to (
        if (set.contains(it) && rhs.set.contains(it)) {
          CountFuncAdd(countFuncs[it]!!, rhs.countFuncs[it]!!)
        }
        else if (set.contains(it)) {
          countFuncs[it]!!
        }
        else if (rhs.set.contains(it)) {
          rhs.countFuncs[it]!!
        } else {
          throw IllegalStateException("Element must be either in lhs or rhs!")
        }
      )
    }.toMap()
  )
}

operator fun <T> Mset<T>.minus(rhs : Mset<T>) : Mset<T> {
  // Only lhs elements are kept; elements found only in rhs are dropped, so the throwing branch
  // cannot run.
  val newSet = set
  return Mset(
    newSet,
    newSet.map {
      it to (
        if (set.contains(it) && rhs.set.contains(it)) {
          // Shared elements pair the difference with literal 0 in CountFuncMax.
          CountFuncMax(
            CountFuncSubtract(countFuncs[it]!!, rhs.countFuncs[it]!!),
            CountFuncLiteral(0)
          )
        }
        else if (set.contains(it)) {
          countFuncs[it]!!
        }
        else {
          throw IllegalStateException("Element must be in lhs!")
        }
      )
    }.toMap()
  )
}

infix fun <T> Mset<T>.union(rhs : Mset<T>) : Mset<T> {
  val newSet = set + rhs.set
  return Mset(
    newSet,
    newSet.map {
      it to (
        if (set.contains(it) && rhs.set.contains(it)) {
          // Same as plus, except shared elements are combined by CountFuncMax instead of
          // CountFuncAdd.
          CountFuncMax(countFuncs[it]!!, rhs.countFuncs[it]!!)
        }
        else if (set.contains(it)) {
          countFuncs[it]!!
        }
        else if (rhs.set.contains(it)) {
          rhs.countFuncs[it]!!
        } else {
          throw IllegalStateException("Element must be either in lhs and rhs!")
        }
      )
    }.toMap()
  )
}

infix fun <T> Mset<T>.intersect(rhs : Mset<T>) : Mset<T> {
  val newSet = set.intersect(rhs.set)
  return Mset(
    newSet,
    newSet.map {
      it to (
        if (set.contains(it) && rhs.set.contains(it)) {
          CountFuncMin(countFuncs[it]!!, rhs.countFuncs[it]!!)
        } else {
          throw IllegalStateException("Element must be in lhs and rhs!")
        }
      )
    }.toMap()
  )
}

/**
 * Plain function without the operator modifier, so it is written expr.not(), not !expr.
 */
fun <T> BoolExpr<T>.not() : Not<T> = Not(this)

infix fun <T> BoolExpr<T>.and(rhs : BoolExpr<T>) : And<T> = And(this, rhs)

infix fun <T> BoolExpr<T>.or(rhs : BoolExpr<T>) : Or<T> = Or(this, rhs)

infix fun <T> BoolExpr<T>.impl(rhs : BoolExpr<T>) : Impl<T> = Impl(this, rhs)

infix fun <T> NumExpr<T>.leq(rhs : NumExpr<T>) : Leq<T> = Leq(this, rhs)

infix fun <T> NumExpr<T>.geq(rhs : NumExpr<T>) : Geq<T> = Geq(this, rhs)

infix fun <T> NumExpr<T>.eq(rhs : NumExpr<T>) : Eq<T> = Eq(this, rhs)

fun <T> Mset<T>.card() = Card(this)

operator fun <T> NumExpr<T>.unaryMinus() = Neg(this)

operator fun <T> NumExpr<T>.plus(rhs : NumExpr<T>) = Add(this, rhs)

operator fun <T> NumExpr<T>.minus(rhs : NumExpr<T>) = Subtract(this, rhs)

/**
 * The left side must be a literal, so only constant times expression can be built.
 */
operator fun <T> NumLiteral<T>.times(rhs : NumExpr<T>) = Mult(this, rhs)

fun <T> prettyPrint(expr : NumExpr<T>) : String = expr.accept(PrettyPrinter())

fun <T> prettyPrint(expr : BoolExpr<T>) : String = expr.accept(PrettyPrinter())
