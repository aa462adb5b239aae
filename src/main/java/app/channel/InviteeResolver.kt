/*
 * Reads the invitee element from the owner's payload and turns it into a ChatMember bound to the
 * owner's context. A missing key, a JSON null or any non-object element gives null, and only a
 * non-null, non-object element is logged.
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

class InviteeResolver(
    private val owner: ChannelPayloadSource,
) : Lambda<ChatMember?>(0), Function0<ChatMember?> {
    override fun invoke(): ChatMember? =
        this.owner.payload["invitee"]?.let { json ->
            val member: JsonObject? = try {
                // type is fixed to JsonObject::class, so the when always takes the JsonObject
                // branch and the other branches are not reached.
                val type: KClass<*> = JsonObject::class
                when (type) {
                    Byte::class -> json.asByte as JsonObject
                    Short::class -> json.asShort as JsonObject
                    Int::class -> json.asInt as JsonObject
                    Long::class -> json.asLong as JsonObject
                    Float::class -> json.asFloat as JsonObject
                    Double::class -> json.asDouble as JsonObject
                    BigDecimal::class -> json.asBigDecimal as JsonObject
                    BigInteger::class -> json.asBigInteger as JsonObject
                    Char::class -> json.asCharacter as JsonObject
                    String::class -> json.asString as JsonObject
                    Boolean::class -> json.asBoolean as JsonObject
                    // asJsonObject throws for arrays, primitives and JSON null, and that exception
                    // lands in the catch below.
                    JsonObject::class -> json.asJsonObject
                    JsonPrimitive::class -> json.asJsonPrimitive as JsonObject
                    JsonArray::class -> json.asJsonArray as JsonObject
                    JsonNull::class -> json.asJsonNull as JsonObject
                    JsonElement::class -> json as JsonObject
                    else -> null
                }
            } catch (e: Exception) {
                // Example: a JSON null invitee yields null without a log line, while a string
                // invitee is logged and yields null.
                if (json is JsonNull) {
                    null
                } else {
                    Logger.logDevDefault(
                        "Json parse expected : " +
                            "${JsonObject::class.java.simpleName}, actual: $json"
                    )

                    null
                }
            }
            if (member == null) {
                null
            } else {
                ChatMember(this.owner.context, member)
            }
        }
}
