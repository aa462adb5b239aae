/*
 * Turns the server's LOGI reply text into either a LoginSuccess, which carries LoginInfo built
 * from the parsed JSON, or a LoginFailure, which carries a ServiceException. LoginResponseParser
 * makes that choice in three steps: an error flag, a missing "user_id", or an exception while
 * building LoginInfo each give a failure. The private getOrNull and asTypeOrNull helpers read
 * typed values and return null instead of throwing.
 */
package app.channels

import app.chat2.CoreContext
import app.error.ServiceException
import app.log.LogCategory
import app.log.Logger
import app.login2.LoginInfo
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonNull
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.google.gson.JsonPrimitive

import java.math.BigDecimal
import java.math.BigInteger

/**
 * Being sealed, every result of parse is one of the two nested classes, so a when over a
 * LoginCommand can be exhaustive.
 */
internal sealed class LoginCommand(jsonString: String) :
    ReceiveSBCommand(CommandType.LOGI, jsonString, false) {
    class LoginSuccess(context: CoreContext, jsonString: String) : LoginCommand(jsonString) {
        /**
         * LoginInfo is built eagerly in the initializer, so any exception it throws escapes the
         * constructor and is caught by the try in parse.
         */
        val loginInfo = LoginInfo(context, json)

        val user get() = loginInfo.session
    }

    class LoginFailure(context: CoreContext, val exception: ServiceException, jsonString: String) :
        LoginCommand(jsonString)

    object LoginResponseParser {
        @Suppress("ComplexMethod")
        fun parse(context: CoreContext, jsonString: String): LoginCommand {
            val jsonObject = try {
                // Text that is not a JSON object makes asJsonObject throw. It is then treated as
                // an empty object, which has no "user_id" and so ends as a LoginFailure.
                JsonParser.parseString(jsonString).asJsonObject
            } catch (e: Exception) {
                JsonObject()
            }
            Logger.logDevTaggedFormat(LogCategory.CONNECTION, "LOGI RECEIVED: ")
            // A missing error key, or a value that can't be read as Boolean, counts as no error.
            val hasError: Boolean = jsonObject.getOrNull<Boolean>("error") ?: false

            if (hasError) {
                val message: String = jsonObject.getOrNull<String>("message").orEmpty()
                // For example, {"error":true,"code":"abc"} gives a null code from getOrNull, so
                // the ServiceException gets code 0 and an empty message if "message" is also
                // absent.
                val code: Int = jsonObject.getOrNull<Int>("code") ?: 0
                return LoginFailure(context, ServiceException(message, code), jsonString)
            }

            // Only the key's presence is checked here; its value type is left to LoginInfo.
            if (!jsonObject.has("user_id")) {
                Logger.logDevTaggedFormat(LogCategory.CONNECTION, "No user_id in the LOGI response")
                return LoginFailure(context, ServiceException("No user_id in the LOGI response", 0), jsonString)
            }

            return try {
                LoginSuccess(context, jsonString)
            } catch (e: Exception) {
                // Any failure inside LoginInfo becomes a LoginFailure with code 0 that wraps the
                // caught exception.
                LoginFailure(context, ServiceException(0, e), jsonString)
            }
        }
    }
}

// Reads the value under the key as T; null when the key is missing or the value can't be read as T.
private inline fun <reified T> JsonObject.getOrNull(key: String): T? {
    if (!has(key)) return null
    return try {
        // Primitives are converted by asTypeOrNull. Objects and arrays use a reified cast, which
        // throws ClassCastException on a type mismatch, and the catch below turns that into null.
        // JsonNull falls to else.
        when (get(key)) {
            is JsonPrimitive -> get(key).asTypeOrNull<T>()
            is JsonObject -> get(key) as T
            is JsonArray -> get(key) as T
            else -> null
        }
    } catch (e: Exception) {
        Logger.logErrorException(e)
        null
    }
}

private inline fun <reified T> JsonElement.asTypeOrNull(): T? = try {
    // The requested class picks the Gson accessor. For example, T = Int on the primitive "12"
    // gives 12, while on "abc" asInt throws and the catch returns null.
    when (T::class) {
        Byte::class -> asByte as T
        Short::class -> asShort as T
        Int::class -> asInt as T
        Long::class -> asLong as T
        Float::class -> asFloat as T
        Double::class -> asDouble as T
        BigDecimal::class -> asBigDecimal as T
        BigInteger::class -> asBigInteger as T
        Char::class -> asCharacter as T
        String::class -> asString as T
        Boolean::class -> asBoolean as T
        JsonObject::class -> asJsonObject as T
        JsonPrimitive::class -> asJsonPrimitive as T
        JsonArray::class -> asJsonArray as T
        JsonNull::class -> asJsonNull as T
        JsonElement::class -> this as T
        else -> null
    }
} catch (e: Exception) {
    // A JsonNull that fails conversion is expected, so only non-null mismatches are logged.
    if (this !is JsonNull) {
        Logger.logDevDefault("Json parse expected : ${T::class.java.simpleName}, actual: $this")
    }
    null
}
