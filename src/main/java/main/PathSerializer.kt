package main

import com.google.gson.JsonElement
import com.google.gson.JsonPrimitive
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import model.Path
import java.lang.reflect.Type

/**
 * Writes a path as its dotted text, e.g. c0_A.c1_B.
 */
class PathSerializer : JsonSerializer<Path> {
    /**
     * Gson calls this for every Path, so a path appears in the JSON output as one string rather
     * than an object.
     */
    override fun serialize(src: Path, typeOfSrc: Type, context: JsonSerializationContext): JsonElement =
        JsonPrimitive(src.toString())
}
