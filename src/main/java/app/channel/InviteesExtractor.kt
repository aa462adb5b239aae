/*
 * Builds the list of invited members from the owner's payload. It takes the invitees element when
 * that element is a JSON array and keeps each item that is a JSON object. Each kept object is
 * marked with state "invited" and wrapped as a ChatMember bound to the owner's context. Every
 * other shape gives fewer members rather than an error: a null payload, a missing key or a
 * non-array value gives an empty list, and non-object items are dropped.
 */
package app.channel

import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonNull
import com.google.gson.JsonObject
import com.google.gson.JsonPrimitive
import app.chat.member.ChatMember
import app.log.Logger
import java.math.BigDecimal
import java.math.BigInteger
import kotlin.jvm.internal.Lambda
import kotlin.jvm.functions.Function0
import kotlin.reflect.KClass

class InviteesExtractor(
    private val owner: ChannelPayloadSource,
) : Lambda<List<ChatMember>>(0), Function0<List<ChatMember>> {
    /**
     * owner.payload may be null; the safe calls turn that into an empty list.
     */
    override fun invoke(): List<ChatMember> {
        val invitees =
            this.owner.payload
                ?.let { json ->
                    if (json.has("invitees")) {
                        try {
                            // Branches on the element's runtime JSON type; a JSON null value
                            // matches none of the three branches and gives null.
                            when (json.get("invitees")) {
                                is JsonPrimitive -> {
                                    val json = json.get("invitees")
                                    try {
                                        // type is fixed to JsonArray::class, so only the
                                        // asJsonArray branch runs, and asJsonArray on a primitive
                                        // throws into the catch below.
                                        val type: KClass<*> = JsonArray::class
                                        when (type) {
                                            Byte::class -> json.asByte as JsonArray
                                            Short::class -> json.asShort as JsonArray
                                            Int::class -> json.asInt as JsonArray
                                            Long::class -> json.asLong as JsonArray
                                            Float::class -> json.asFloat as JsonArray
                                            Double::class -> json.asDouble as JsonArray
                                            BigDecimal::class -> json.asBigDecimal as JsonArray
                                            BigInteger::class -> json.asBigInteger as JsonArray
                                            Char::class -> json.asCharacter as JsonArray
                                            String::class -> json.asString as JsonArray
                                            Boolean::class -> json.asBoolean as JsonArray
                                            JsonObject::class -> json.asJsonObject as JsonArray
                                            JsonPrimitive::class -> json.asJsonPrimitive as JsonArray
                                            JsonArray::class -> json.asJsonArray
                                            JsonNull::class -> json.asJsonNull as JsonArray
                                            JsonElement::class -> json as JsonArray
                                            else -> null
                                        }
                                    } catch (e: Exception) {
                                        // A primitive is never JsonNull, so this path logs the
                                        // value and gives null; for example "invitees": 5 produces
                                        // no members.
                                        if (json is JsonNull) {
                                            null
                                        } else {
                                            Logger.logDevDefault(
                                                "Json parse expected : " +
                                                    "${JsonArray::class.java.simpleName}, actual: $json"
                                            )

                                            null
                                        }
                                    }
                                }

                                is JsonObject -> json.get("invitees") as JsonArray
                                is JsonArray -> json.get("invitees") as JsonArray
                                else -> null
                            }
                        } catch (e: Exception) {
                            // An object value fails the JsonArray cast above and is logged here as
                            // an error, giving null.
                            Logger.logErrorException(e)
                            null
                        }
                    } else {
                        null
                    }
                }
                ?.mapNotNull { value ->
                    try {
                        // Each item uses the same fixed-type selection: only asJsonObject runs,
                        // and it throws for anything that is not an object.
                        val type: KClass<*> = JsonObject::class
                        when (type) {
                            Byte::class -> value.asByte as JsonObject
                            Short::class -> value.asShort as JsonObject
                            Int::class -> value.asInt as JsonObject
                            Long::class -> value.asLong as JsonObject
                            Float::class -> value.asFloat as JsonObject
                            Double::class -> value.asDouble as JsonObject
                            BigDecimal::class -> value.asBigDecimal as JsonObject
                            BigInteger::class -> value.asBigInteger as JsonObject
                            Char::class -> value.asCharacter as JsonObject
                            String::class -> value.asString as JsonObject
                            Boolean::class -> value.asBoolean as JsonObject
                            JsonObject::class -> value.asJsonObject
                            JsonPrimitive::class -> value.asJsonPrimitive as JsonObject
                            JsonArray::class -> value.asJsonArray as JsonObject
                            JsonNull::class -> value.asJsonNull as JsonObject
                            JsonElement::class -> value as JsonObject
                            else -> null
                        }
                    } catch (e: Exception) {
                        // Example: for [{...}, null, 7] only the first item is kept; the null is
                        // dropped silently and the 7 is dropped after a log line.
                        if (value is JsonNull) {
                            null
                        } else {
                            Logger.logDevDefault(
                                "Json parse expected : " +
                                    "${JsonObject::class.java.simpleName}, actual: $value"
                            )
                            null
                        }
                    }
                }
                ?.onEach { it.addProperty("state", "invited") }
                ?: emptyList()

        // Each kept object already carries the state property when it is wrapped; an empty array
        // gives an empty list.
        return invitees.map { json -> ChatMember(this.owner.context, json) }
    }
}
