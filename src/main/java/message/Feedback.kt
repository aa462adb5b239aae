/*
 * Builds a Feedback from a Gson JsonObject, or returns null when the object cannot produce one.
 * The id, rating and comment fields are each read the same way. A primitive is converted with
 * Gson's accessor, and a failed conversion logs a warning. Any other exception logs an error. Each
 * failure yields null. A null id or an unmatched rating rejects the whole object, but a null
 * comment is kept.
 */
package message

import app.log.Logger
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonNull
import com.google.gson.JsonObject
import com.google.gson.JsonPrimitive

data class Feedback(val id: Long, val rating: Rating, val comment: String?) {
  companion object Parser {
    fun fromJson(obj: JsonObject): Feedback? {
      // Objects and arrays are cast directly to the expected type; a failed cast is logged as an error
      val id = (if (obj.has("id")) try {
        // A JSON null is not a JsonPrimitive in Gson, so it reaches the else branch and yields
        // null without logging.
        when (obj["id"]) {
          is JsonPrimitive -> {
            val jsonId: JsonElement = obj["id"]
            try {
              // Gson takes longValue of numbers, so 3.7 becomes 3. It also parses string
              // primitives, so "12" becomes 12, while "abc" throws.
              jsonId.asLong
            } catch (ex: Exception) {
              if (jsonId !is JsonNull) {
                Logger.logWarn("Json parse expected : ${Long::class.javaObjectType.simpleName}, actual: $jsonId")
              }
              null
            }
          }
          is JsonObject, is JsonArray -> obj["id"] as Long
          else -> null
        }
      } catch (ex: Exception) {
        Logger.logErrorException(ex)
        null
      } else null) ?: return null
      val rating = (if (obj.has("rating")) try {
        when (obj["rating"]) {
          is JsonPrimitive -> {
            val jsonRating: JsonElement = obj["rating"]
            try {
              jsonRating.asString
            } catch (ex: Exception) {
              if (jsonRating !is JsonNull) {
                Logger.logWarn("Json parse expected : ${String::class.java.simpleName}, actual: $jsonRating")
              }
              null
            }
          }
          is JsonObject, is JsonArray -> obj["rating"] as String
          else -> null
        }
      } catch (ex: Exception) {
        Logger.logErrorException(ex)
        null
      } else null)
          .let {
            // Matching is exact and case-sensitive, so "Good", a number 5 (read as "5") or a
            // missing key all return null.
            when (it) {
              Rating.Good.value -> Rating.Good
              Rating.Bad.value -> Rating.Bad
              else -> return null
            }
          }
      // The comment is optional: a missing, null or unreadable value leaves it null.
      val comment = if (obj.has("comment")) try {
        when (obj["comment"]) {
          is JsonPrimitive -> {
            val jsonComment: JsonElement = obj["comment"]
            try {
              jsonComment.asString
            } catch (ex: Exception) {
              if (jsonComment !is JsonNull) {
                Logger.logWarn("Json parse expected : ${String::class.java.simpleName}, actual: $jsonComment")
              }
              null
            }
          }
          is JsonObject, is JsonArray -> obj["comment"] as String
          else -> null
        }
      } catch (ex: Exception) {
        Logger.logErrorException(ex)
        null
      } else null
      return Feedback(id, rating, comment)
    }
  }
}
