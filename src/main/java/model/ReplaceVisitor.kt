/*
 * Helpers that pair each predicate with its replacement function as a TreeOp, run
 * ReplaceAstAstVisitor over a tree, and return its Optional result.
 */
package model

import java.util.Optional

/**
 * Module variant: it unwraps the result, so an emptied module makes get() fail even when JVM
 * assertions are turned off.
 */
fun replaceAstElement(
    ast: Module, newSubtree: (elem:AstElement) -> Optional<AstElement>, predicate: (elem:AstElement) -> Boolean): Module {
    val ret = ReplaceAstAstVisitor(listOf(TreeOp(predicate, newSubtree))).visit(ast)
    assert(ret.isPresent) { "Replacement operation led to empty module. BAD!" }
    return ret.get() as Module
}

/**
 * Single-operation variant; the unchecked cast leaves an empty result for the caller to handle.
 */
fun <T:AstElement> replaceAstElement(
    ast: T, newSubtree: (elem:AstElement) -> Optional<AstElement>, predicate: (elem:AstElement) -> Boolean): Optional<T> {
    return ReplaceAstAstVisitor(listOf(TreeOp(predicate, newSubtree))).visit(ast) as Optional<T>
}

fun <T:AstElement> replaceAstElements(
        ast: T, treeOps: List<TreeOp>): Optional<T> = ReplaceAstAstVisitor(treeOps).visit(ast) as Optional<T>
