package org.renvovik.boundanalyzer.antlr

import java.io.File
import java.util.concurrent.CompletableFuture

/**
 * Runs the Clafer compiler, the program "clafer" found on the PATH, to desugar a model.
 */
object ClaferCompiler {

    /**
     * Returns the desugared text of the model, as "clafer --mode=clafer --stdout FILE" prints it.
     * A non-zero exit of the compiler becomes a ClaferCompilerException with its error output.
     */
    fun compile(model: String): String {
        // A temporary file is used because the compiler reads the model from a file path.
        val file = File.createTempFile("boundanalyzer", ".cfr")
        try {
            file.writeText(model, Charsets.UTF_8)

            val process = ProcessBuilder("clafer", "--mode=clafer", "--stdout", file.absolutePath).start()
            // Closing stdin at once means the compiler never waits for input.
            process.outputStream.close()
            // The error output is read on its own thread, so that neither pipe fills up and blocks
            // the compiler while the other is being read.
            val stderr = CompletableFuture.supplyAsync {
                process.errorStream.readBytes().toString(Charsets.UTF_8)
            }
            val stdout = process.inputStream.readBytes().toString(Charsets.UTF_8)
            // waitFor is called only after stdout has been read to its end, so a full pipe cannot
            // hold up the exit.
            val exitCode = process.waitFor()

            if (exitCode != 0)
                // The error output is joined only on failure; on success its text is discarded.
                throw ClaferCompilerException(exitCode, stderr.get())

            return stdout
        } finally {
            file.delete()
        }
    }
}

/**
 * The Clafer compiler ended with a non-zero exit code; message holds what it wrote to stderr.
 */
class ClaferCompilerException(val exitCode: Int, val stderr: String) :
    RuntimeException("Clafer compiler failed with exit code $exitCode: ${stderr.trim()}")
