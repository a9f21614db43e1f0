/*
 * Builds and rewrites AST paths and set expressions. absolutePath turns a clafer's parent links
 * into a root-first Path. The prefix test works on those element lists, and the sub-path
 * replacement works on their dot-joined text. union folds a set of set expressions into nested
 * Union nodes. assertNoNestedConstraints walks a module with visitAst and returns it unchanged.
 */
package model

import java.util.regex.Pattern

val thisIdentifier: Identifier = Identifier("this")

val drefIdentfier: Identifier = Identifier("dref")

val parentIdentfier: Identifier = Identifier("parent")

fun union(elements: Set<SetExpr>): SetExpr {
    // Fewer than two elements throws, so a single expression is never wrapped.
    if (elements.size < 2) {
        throw IllegalArgumentException("Union operation must be applied to at least to set expressions.")
    }

    // The fold nests to the left, so {a, b, c} becomes Union(Union(a, b), c); which two elements
    // come first follows the set's iteration order.
    var ret: SetExpr = Union(elements.elementAt(0), elements.elementAt(1))
    val subList = (elements - elements.elementAt(0) - elements.elementAt(1))
    for (next in subList) {
        ret = Union(ret, next)
    }

    return ret
}

val Clafer.absolutePath: Path get() {
    var curParent: Clafer? = this.parent
    val path = mutableListOf(this.name)
    while (curParent != null) {
        path.add(curParent.name)
        curParent = curParent.parent
    }

    // Names are collected from leaf to root, so reversing gives root-first order: c under b under
    // a yields [a, b, c].
    path.reverse()
    return Path(path)
}

/**
 * Prefix test: true when compare's elements start path; throws if compare is longer than path.
 */
fun isOnSamePath(path: Path, compare: Path): Boolean {
    assert(compare.elements.isNotEmpty(), { "Path must have at least one element." })
    assert(path.elements.isNotEmpty(), { "Path must have at least one element." })
    var ret = true

    for (i in 0..(compare.elements.size - 1)) {
        if (!ret) {
            return false
        }

        ret = ret && (compare.elements[i] == path.elements[i])
    }

    return ret
}

fun replaceSubPath(path: Path, toBeReplaced: Path, replacement: Path): Path {
    val toBeReplacedS = toBeReplaced.elements.joinToString(".")
    val replacementS = replacement.elements.joinToString(".")

    val searchString = path.elements.joinToString(".")

    // Group 2 is the sub path to replace, groups 1 and 3 are whatever surrounds it
    val pathPattern = "(^|.*\\.)(" + toBeReplacedS + ")($|\\..*$)"
    val matches = searchString.matches(Regex(pathPattern))
    assert(matches, { "Could not find path which is to be replaced." })
    val pattern = Pattern.compile(pathPattern)
    val m = pattern.matcher(searchString)
    // When the sub path occurs more than once, the ^ alternative is tried first and .* is greedy,
    // so an occurrence at the very start is replaced, otherwise the last one.
    if (m.find() && m.groupCount() == 3) {
        // The neighbouring groups must be empty or end or begin with a dot, so b matches in a.b.c
        // but not inside a.ab; replacing b with x.y in a.b.c yields [a, x, y, c].
        val s = StringBuilder(searchString).replace(m.start(2), m.end(2), replacementS).toString()
        return Path(s.split(".").map { Identifier(it) })
    } else {
        throw IllegalStateException("Could not find path which is to be replaced.")
    }
}

fun assertNoNestedConstraints(module: Module): Module {
    var noSubConstraints = true;
    module.clafers.forEach {
        // visitClafer fires for top-level clafers as well as nested ones, so a constraint on any
        // clafer fails the check; module-level constraints are not inspected.
        it.visitAst(VisitorParams(visitClafer = {
            noSubConstraints = noSubConstraints && it.constraints.isEmpty()
        }))
    }

    // Kotlin's assert only checks when JVM assertions are enabled; otherwise the module is
    // returned as is.
    assert(noSubConstraints, { "All constraints must be pulled out to top level before flattening." })
    return module
}
