package app.callbacks2

import com.google.gson.Gson
import com.google.gson.JsonElement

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
}
