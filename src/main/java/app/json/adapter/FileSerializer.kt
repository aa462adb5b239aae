/*
 * Converts a java.io.File to and from a JSON object that holds only its path. Serializing writes
 * {"path": file.path}. Deserializing builds a File only when the element is an object whose "path"
 * is a primitive that yields a string. Every other case returns null, so callers must handle a
 * missing file.
 */
package app.json.adapter

import app.log.Logger
import com.google.gson.JsonArray
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonNull
import com.google.gson.JsonObject
import com.google.gson.JsonPrimitive
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import java.io.File
import java.lang.reflect.Type

 class FileSerializer : JsonSerializer<File>, JsonDeserializer<File> {
    override fun serialize(file: File, type: Type, context: JsonSerializationContext): JsonElement {
        val path = file.path
        val json = JsonObject()
        json.addProperty("path", path)
        return json
    }

    override fun deserialize(element: JsonElement?, type: Type, context: JsonDeserializationContext): File? {
        var file: File? = null
        // A null or non-object element skips all parsing and leaves file null.
        val json = element as? JsonObject
        if (json != null) {
            val `object` =  json.asJsonObject
            val name: String?
            name = if (`object`.has("path")) {
                try {
                    val path = `object`["path"]
                    if (path is JsonPrimitive) {
                        val value: JsonElement = `object`["path"]
                        try {
                            // asString also converts number and boolean primitives, so {"path": 5}
                            // produces File("5").
                            value.asString
                        } catch (e: Exception) {
                            // A failed conversion is logged and then treated as if no path were
                            // present.
                            if (value !is JsonNull) {
                                Logger.logDebug("Json parse expected : " + String::class.java.simpleName + ", actual: " + value)
                            }
                            null
                        }
                    } else if (path is JsonObject) {
                        `object`["path"] as String
                    } else if (path is JsonArray) {
                        `object`["path"] as String
                    } else {
                        null
                    }
                } catch (e: Exception) {
                    // Any other exception while reading the path is logged and yields no file
                    // instead of being rethrown.
                    Logger.logDebugException(e)
                    null
                }
            } else {
                null
            }
            // File is built only from a non-null name, so an object without "path" gives null
            // rather than an empty path.
            if (name != null) {
                file = File(name)
            }
        }
        return file
    }
}
