/*
 * Reads the "deleted" member of the channel payload as a list of strings: the member is first
 * selected as a JSON array, then each element is converted with asString. Errors are logged and
 * never thrown, and an absent or unusable member gives an empty list.
 */
package app.channel

import app.log.Logger
import com.google.gson.JsonArray
import com.google.gson.JsonNull
import com.google.gson.JsonObject
import com.google.gson.JsonPrimitive

internal class DeletedListReader(private val source: ChannelPayloadSource) : () -> List<String> {
    override fun invoke(): List<String> {
        return (source).payload.run {
            // Reads "deleted" as a JSON array; any other type yields null.
            if (has("deleted")) {
                try {
                    when (val any = get("deleted")) {
                        is JsonPrimitive -> {
                            val element = get("deleted")
                            try {
                                // A primitive is not an array, so asJsonArray throws and this
                                // branch warns and gives null.
                                element.asJsonArray
                            } catch (e: Exception) {
                                if (element !is JsonNull) {
                                    Logger.logWarn("Json parse expected : ${JsonArray::class.java.simpleName}, actual: $element")
                                }
                                null
                            }
                        }
                        is JsonObject -> {
                            get("deleted") as JsonArray
                        }
                        is JsonArray -> {
                            get("deleted") as JsonArray
                        }
                        else -> null
                    }
                } catch (e: Exception) {
                    // Any other exception while selecting the member is logged as an error and
                    // treated like an absent member.
                    Logger.logErrorException(e)
                    null
                }
            } else {
                null
            }
        }?.let { json ->
            (json.mapNotNull {
                // mapNotNull drops elements that fail conversion, so ["a", 2, null, {}] becomes
                // ["a", "2"], with a warning only for {}.
                try {
                    it.asString
                } catch (e: Exception) {
                    if (it !is JsonNull) {
                        Logger.logWarn("Json parse expected : ${String::class.java.simpleName}, actual: $it")
                    }
                    null
                }
            })
        } ?: emptyList()
    }
}
