/*
 * Reads the participant_count field of the source's JSON payload as an Int each time it is
 * invoked. It returns null when the payload or field is missing or cannot be read. Read failures
 * are caught and logged rather than thrown.
 */
package app.channel

import app.log.Logger
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonNull
import com.google.gson.JsonObject
import com.google.gson.JsonPrimitive
import kotlin.jvm.internal.Lambda

class ParticipantCountReader(@JvmField val payloadSource: ChannelPayloadSource) : Lambda<Int?>(0), Function0<Int?> {

    override fun invoke(): Int? {
        val payload_source = payloadSource.payload
        var participant_count: Int? = null

        if (payload_source != null && payload_source.has("participant_count")) {
            try {
                val element = payload_source.get("participant_count")
                // A JSON null matches none of these branches, so it gives null without any log.
                if (element is JsonPrimitive) {
                    val primitive: JsonElement = payload_source.get("participant_count")
                    try {
                        // asInt also parses numeric strings, so 5 and "5" both give 5, while "abc"
                        // throws and is logged with its raw value.
                        participant_count = primitive.asInt
                    } catch (e: Exception) {
                        if (primitive !is JsonNull) {
                            Logger.logDevDefault("Json parse expected : " + Int::class.javaObjectType.simpleName + ", actual: " + primitive)
                        }
                    }
                } else if (element is JsonObject) {
                    // Objects and arrays cannot be read as a count; the failing cast is logged below.
                    participant_count = payload_source.get("participant_count") as Int?
                } else if (element is JsonArray) {
                    participant_count = payload_source.get("participant_count") as Int?
                }
            } catch (e: Exception) {
                Logger.logErrorException(e)
            }
        }

        return participant_count
    }
}
