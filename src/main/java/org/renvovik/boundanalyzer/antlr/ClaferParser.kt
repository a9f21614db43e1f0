package org.renvovik.boundanalyzer.antlr

import org.antlr.v4.runtime.BaseErrorListener
import org.antlr.v4.runtime.CharStreams
import org.antlr.v4.runtime.CommonTokenStream
import org.antlr.v4.runtime.RecognitionException
import org.antlr.v4.runtime.Recognizer

/**
 * Parses the desugared text that the Clafer compiler prints into a ClaferRx parse tree.
 */
object ClaferParser {

    /**
     * Returns the tree of the whole text. The first lexical or syntax error ends the parse with a
     * ClaferSyntaxException that names its line and column.
     */
    fun parseFromString(text: String): ClaferRxParser.ModuleContext {
        val lexer = ClaferRxLexer(CharStreams.fromString(text))
        // The default listener only prints and lets lexing go on; the throwing one replaces it.
        lexer.removeErrorListeners()
        lexer.addErrorListener(ThrowingErrorListener)

        val parser = ClaferRxParser(CommonTokenStream(lexer))
        // The parser needs its own listener, because lexer errors and syntax errors are reported
        // separately.
        parser.removeErrorListeners()
        parser.addErrorListener(ThrowingErrorListener)

        return parser.module()
    }

    /**
     * A shared, stateless object; each error throws at once, so only the first is reported.
     */
    private object ThrowingErrorListener : BaseErrorListener() {
        override fun syntaxError(
            recognizer: Recognizer<*, *>?,
            offendingSymbol: Any?,
            line: Int,
            charPositionInLine: Int,
            msg: String?,
            e: RecognitionException?
        ) {
            // The column is counted from 1, as editors show it; ANTLR counts from 0.
            throw ClaferSyntaxException(line, charPositionInLine + 1, msg ?: "syntax error")
        }
    }
}

/**
 * A syntax error in desugared Clafer text, at the given line and column (both counted from 1).
 */
class ClaferSyntaxException(val line: Int, val column: Int, detail: String) :
    RuntimeException("Syntax error at line $line, column $column: $detail")
