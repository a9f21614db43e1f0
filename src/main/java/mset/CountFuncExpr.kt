/*
 * Sealed base for count-function nodes, each assigned the next id from the shared NEXT_ID counter.
 */
package mset

sealed class CountFuncExpr<T> : NumExpr<T>() {

    val id = NEXT_ID.getAndIncrement()

}
