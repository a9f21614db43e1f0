/*
 * Declares one visit overload per numeric expression node type, each returning R; implementations
 * such as the ILP translator produce one result per node kind.
 */
package mset

interface NumExprVisitor<T, R> {
    fun visit(e: Mult<T>): R
    fun visit(e: Add<T>): R
    fun visit(e: Subtract<T>): R
    fun visit(e: Neg<T>): R
    fun visit(e: Card<T>): R
    fun visit(e: IntLiteral<T>): R
    fun visit(e: DoubleLiteral<T>): R
    fun visit(e: NumVar<T>): R
    fun visit(e: CountFuncSubtract<T>): R
    fun visit(e: CountFuncAdd<T>): R
    fun visit(e: CountFuncMax<T>): R
    fun visit(e: CountFuncMin<T>): R
    fun visit(e: CountFunc<T>): R
    fun visit(e: CountFuncLiteral<T>): R
    fun visit(e: IteNumExpr<T>): R
}
