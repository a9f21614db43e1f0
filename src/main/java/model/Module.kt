/*
 * Holds a specification's clafers, constraints, assertions and objectives, and builds an
 * AstContext from itself and the super-id map at construction. Companion factories chain classpath
 * resource to stream to string, then compile, parse and convert the tree into a Module.
 */
package model

import java.io.InputStream
import mu.KotlinLogging
import org.renvovik.boundanalyzer.antlr.ClaferCompiler
import org.renvovik.boundanalyzer.antlr.ClaferParser
import org.renvovik.boundanalyzer.antlr.ResourceUtil

data class Module(
    val clafers: Set<Clafer>,
    val constraints: List<Constraint>,
    val assertions: List<Assert>,
    val objectives: List<Objective>,
    private val uniqueSuperIds: Map<String, Path>
) : AstElement() {

    val context = AstContext(this, uniqueSuperIds)

    companion object {

        private val logger = KotlinLogging.logger {}

        fun createFromString(model: String): Module {
            logger.info { "Parsing and compiling specification." }
            // The parser reads ClaferCompiler's output, not the raw model text, and the cast
            // assumes the visitor's result is a Module.
            val parser = ClaferParser.parseFromString(ClaferCompiler.compile(model))
            return parser.accept(ClaferTreeCreator()) as Module
        }

        fun createFromStream(model: InputStream): Module {
            val s = ResourceUtil.transformStreamToString(model)
            return createFromString(s)
        }

        fun createFromClasspath(path: String): Module {
            return createFromStream(Module::class.java.getResourceAsStream(path))
        }
    }

}
