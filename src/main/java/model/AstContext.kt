/*
 * Indexes every clafer of a module once, at construction, under its absolute path and under that
 * path's simplified form. Clafers can then be looked up by path, super clafers are resolved
 * through the uniqueSuperIds map, and a clafer can be mapped back to its path.
 */
package model

class AstContext(val module: Module, private val uniqueSuperIds: Map<String, Path>) {
    val paths: Map<Path, Clafer>
    private val readablePaths: Map<Path, Clafer>

    init {
        val tmpInternalPaths = mutableMapOf<Path, Clafer>()
        val tmpReadablePaths = mutableMapOf<Path, Clafer>()
        module.visitAst(VisitorParams(visitClafer = {
            tmpInternalPaths[it.absolutePath] = it
            tmpReadablePaths[it.absolutePath.simplifyIds()] = it
        }))
        this.paths = tmpInternalPaths
        this.readablePaths = tmpReadablePaths
    }

    fun getSuperClafer(caller: Clafer): Clafer {
        assert(caller.superClafer.isPresent, { "${caller.name} must have super clafer." })
        return this.getClaferByPath(this.uniqueSuperIds[caller.superClafer.get().id]!!)
    }

    fun getClaferByPath(path: Path): Clafer {
        // Exact internal paths take precedence; the simplified map is consulted only when no exact
        // path matches.
        return this.paths.get(path) ?:
                this.readablePaths.get(path) ?:
                throw IllegalStateException("Could not find clafer on path " + path)
    }

    fun getPathOf(clafer: Clafer): Path {
        // Matches by identity rather than equality, scanning every entry; a clafer not in this
        // module throws IndexOutOfBoundsException.
        return this.paths.filter { it.value === clafer }.map { it.key }[0]
    }
}
