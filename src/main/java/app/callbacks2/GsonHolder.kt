package app.callbacks2

import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.JsonObject

/**
 * The one Gson the chat engine writes and reads its JSON with.
 */
object GsonHolder {
    @JvmField
    val gson: Gson = Gson()

    @JvmStatic
    fun toJson(value: Any?): String = gson.toJson(value)

    @JvmStatic
    fun serialize(value: Any?): JsonElement = gson.toJsonTree(value)

    /** The holder itself, under the name the push code reads saved JSON through. */
    val converter: GsonHolder get() = this

    fun <T> deserialize(type: Class<T>, json: String): T = gson.fromJson(json, type)

    /** Turns create params into JSON and back. */
    object ParamConverter {
        fun <T> fromJson(json: JsonObject, type: Class<T>): T = gson.fromJson(json, type)

        fun toJson(value: Any): JsonObject = gson.toJsonTree(value).asJsonObject
    }
}
