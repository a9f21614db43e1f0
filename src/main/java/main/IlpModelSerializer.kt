/*
 * Gson serializer that reduces an ILP Model to a JSON object holding only two numbers: its
 * decision-variable count as noDecVars and its constraint count as noConstraints.
 */
package main

import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import org.renvovik.ilp.api.Model
import java.lang.reflect.Type

class IlpModelSerializer : JsonSerializer<Model> {
    override fun serialize(src: Model, typeOfSrc: Type, context: JsonSerializationContext): JsonElement {
        val obj = JsonObject()
        obj.addProperty("noDecVars", src.vars.size)
        obj.addProperty("noConstraints", src.constraints.size)
        return obj
    }
}
