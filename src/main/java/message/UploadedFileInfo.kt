/*
 * Builds a description of an uploaded file from a Gson JSON object, falling back to defaults when
 * fields are missing or have the wrong type. Two private extensions do the reading: getOrNull
 * checks that the key exists and dispatches on the element kind, and asTypeOrNull converts
 * primitives to the requested type, logging failures and returning null. Thumbnails take the
 * file's auth flag, so requireAuth must be assigned before them. getAuthenticatedUrl adds the
 * context's session key when auth is required.
 */
package message

import app.chat2.CoreContext
import app.log.Logger
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonNull
import com.google.gson.JsonObject
import com.google.gson.JsonPrimitive

import java.math.BigDecimal
import java.math.BigInteger

class UploadedFileInfo(val context: CoreContext, obj: JsonObject) {

    val requireAuth: Boolean
    val url: String
    val thumbnails: List<Thumbnail>
    val name: String
    val fileType: String
    val fileSize: Int

    init {
        requireAuth = obj.getOrNull<Boolean>("require_auth") ?: false
        url = obj.getOrNull<String>("url") ?: ""
        // A missing array gives an empty list, and array entries that are not objects are dropped
        // by mapNotNull.
        thumbnails = (obj.getOrNull<JsonArray>("thumbnails")?.mapNotNull {
            it.asTypeOrNull<JsonObject>()
        } ?: emptyList()).map { Thumbnail(context, it, isRequireAuth) }
        // Each field tries its keys in order: for example, with no "file_name" but "name":
        // "a.png", the name is "a.png", and with neither it is "File".
        name = obj.getOrNull<String>("file_name")
            ?: obj.getOrNull<String>("name")
                    ?: "File"
        fileType = obj.getOrNull<String>("file_type")
            ?: obj.getOrNull<String>("type")
                    ?: ""
        // A non-numeric "file_size" fails in asInt, is logged and yields null, so "size" is tried
        // next.
        fileSize = obj.getOrNull<Int>("file_size")
            ?: obj.getOrNull<Int>("size")
                    ?: 0
    }

    val isRequireAuth get() = requireAuth

    fun getAuthenticatedUrl(): String {
        // For example, a url of "/f/1" becomes "/f/1?auth=" followed by the session key.
        return if (requireAuth) {
            "$url?auth=${context.sessionKey}"
        } else {
            url
        }
    }

    /**
     * Context is left out, so two infos parsed from equal JSON are equal under different contexts;
     * hashCode hashes the same six fields.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as UploadedFileInfo

        if (requireAuth != other.requireAuth) return false
        if (url != other.url) return false
        if (thumbnails != other.thumbnails) return false
        if (name != other.name) return false
        if (fileType != other.fileType) return false
        if (fileSize != other.fileSize) return false

        return true
    }

    override fun hashCode(): Int {
        return java.util.Objects.hash(requireAuth, url, thumbnails, name, fileType, fileSize)
    }
}

/**
 * Converts a JSON element to [T]; a failed conversion is logged (unless the element is JSON null)
 * and yields null.
 */
@Suppress("UNCHECKED_CAST")
private inline fun <reified T> JsonElement.asTypeOrNull(): T? =
    try {
        // Types not listed here give null without logging.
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
        if (this !is JsonNull) {
            Logger.logDevDefault("Json parse expected : " + T::class.java.simpleName + ", actual: " + this)
        }
        null
    }

/**
 * Reads [key] as [T]. Primitives are converted, objects and arrays are cast as they are;
 * a missing key or JSON null gives null, any other failure is logged and gives null.
 */
private inline fun <reified T> JsonObject.getOrNull(key: String): T? {
    if (!has(key)) return null
    return try {
        // JSON null reaches else, and a cast of an object or array to a mismatched T throws and is
        // logged below.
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
