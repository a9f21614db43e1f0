package org.renvovik.boundanalyzer.antlr

import java.io.InputStream

object ResourceUtil {

    /**
     * Reads the stream to its end as UTF-8 text and closes it.
     */
    fun transformStreamToString(stream: InputStream): String {
        // use closes the stream even if reading it throws.
        return stream.use { it.readBytes().toString(Charsets.UTF_8) }
    }
}
