package mset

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
        // This hands this to CountFunc before countFuncs is assigned, so CountFunc must not read
        // countFuncs while being built.
        countFuncs = set.map { k -> k to CountFunc<T>(k, this) }.toMap()
    }

    /**
     * Prints the set, then each element with its count function, e.g. "([a], a -> ...)".
     */
    override fun toString(): String
            = "($set" + ", ${countFuncs.map { e -> "${e.key} -> ${prettyPrint(e.value)}" }.joinToString(", ")})"
}
