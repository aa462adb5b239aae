/*
 * Builds one form field from a Gson JsonObject and checks a user's answer against it.
 * FormFieldParser.fromJson reads each member through readAs, which keeps primitives, returns
 * objects and arrays as they are, and converts primitives with convert according to the reified
 * type. If key, title or required is missing or cannot be converted, the whole result is null. A
 * parsed field has no currentAnswer until the caller sets it, and isValid then applies the
 * optional regex and the required flag. The answer found by key is kept privately and is not
 * copied into currentAnswer here.
 */
package message

import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonNull
import com.google.gson.JsonObject
import com.google.gson.JsonPrimitive
import app.log.Logger
import kotlin.text.Regex
import java.math.BigDecimal
import java.math.BigInteger
import java.util.regex.PatternSyntaxException
import kotlin.reflect.KClass

data class FormField(
    val messageId: Long,
    val key: String,
    val title: String,
    val inputType: InputType,
    val regex: String?,
    val placeholder: String?,
    val required: Boolean,
    private val answer: FormAnswer?,
) {
    /**
     * Starts as null, and isValid reads it again on each call.
     */
    var currentAnswer: FormAnswer? = null
    val isValid: Boolean
        get() {
            val current = currentAnswer
            if (current != null) {
                val value = current.value
                if (regex != null) {
                    try {
                        // The pattern is compiled on every read, and matches needs the whole value
                        // to match, so "\\d+" rejects "12a".
                        val validator = Regex(regex)
                        if (!validator.matches(value)) {
                            return false
                        }
                    } catch (e: PatternSyntaxException) {
                        // A broken pattern does not reject the answer
                    }
                }
            }
            // With required false and no answer this gives true. With required true and no answer
            // it gives false.
            return !required || current != null
        }

    object FormFieldParser {

        fun fromJson(obj: JsonObject, messageId: Long, answers: ArrayList<FormAnswer>?): FormField? {
            // The key is read first so the answer lookup below can match on it. A missing
            // input_type reaches InputType.fromValue as null.
            val key: String = obj.readAs("key") ?: return null
            return FormField(
                messageId = messageId,
                key = key,
                title = obj.readAs("title") ?: return null,
                required = obj.readAs("required") ?: return null,
                inputType = InputType.fromValue(obj.readAs("input_type")),
                regex = obj.readAs("regex"),
                placeholder = obj.readAs("placeholder"),
                answer = answers?.firstOrNull { it.key() == key }
            )
        }

        // Reads a member as T; missing, null or unconvertible members give null
        private inline fun <reified T : Any> JsonObject.readAs(key: String): T? {
            if (!has(key)) {
                return null
            }
            val value: JsonElement = try {
                val element = get(key)
                when (element) {
                    is JsonPrimitive -> element
                    is JsonObject, is JsonArray -> return element as T
                    else -> return null
                }
            } catch (e: Exception) {
                Logger.logErrorException(e)
                return null
            }

            val transValue = try {
                // A failed conversion, such as reading "abc" as Int, is logged and gives null.
                value.convert(T::class) as T?
            } catch (e: Exception) {
                if (value !is JsonNull) {
                    Logger.logWarn("Json parse expected : ${T::class.simpleName}, actual: $value")
                }
                null
            }
            return transValue
        }

        private fun JsonElement.convert(type: KClass<*>): Any? {
            // Dispatches on the exact KClass, and any type not listed gives null.
            return when (type) {
                Byte::class -> asByte

                Short::class -> asShort

                Int::class -> asInt

                Long::class -> asLong

                Float::class -> asFloat

                Double::class -> asDouble

                BigDecimal::class -> asBigDecimal

                BigInteger::class -> asBigInteger

                Char::class -> asCharacter

                String::class -> asString

                Boolean::class -> asBoolean

                JsonObject::class -> asJsonObject

                JsonPrimitive::class -> asJsonPrimitive

                JsonArray::class -> asJsonArray

                JsonNull::class -> asJsonNull

                JsonElement::class -> this

                else -> null
            }
        }
    }
}
