/*
 * Builds a Form from a message's form JSON. The key is required, and the answers are read before
 * the fields so that each field parser receives them. A form counts as submitted once an answers
 * object was present, even an empty one.
 */
package message

import com.google.gson.JsonArray
import com.google.gson.JsonObject

/**
 * A form a message carries: its fields and, once the user answered, the answers.
 */
class Form(val messageId: Long, val key: String, val formFields: List<FormField>, val answers: List<FormAnswer>?) {
    val isSubmitted: Boolean get() = answers != null

    object Parser {
        /** Null when the form has no key. */
        fun fromJson(messageId: Long, obj: JsonObject): Form? {
            val key = obj.get("key")?.takeIf { it.isJsonPrimitive }?.asString ?: return null
            // Stays null when "answers" is absent or is not an object, which keeps isSubmitted
            // false. Values that are not primitives are dropped.
            val answers = obj.get("answers")?.takeIf { it.isJsonObject }?.asJsonObject?.entrySet()
                ?.filter { it.value.isJsonPrimitive }?.mapTo(ArrayList()) { FormAnswer(it.key, it.value.asString) }
            // A missing "fields" array gives no fields. Entries that are not objects, and fields
            // whose parser returns null, are skipped.
            val fields = (obj.get("fields")?.takeIf { it.isJsonArray }?.asJsonArray ?: JsonArray())
                .filterIsInstance<JsonObject>()
                .mapNotNull { FormField.FormFieldParser.fromJson(it, messageId, answers) }
            return Form(messageId, key, fields, answers)
        }
    }

    override fun toString(): String = "Form(messageId=$messageId, key='$key', formFields=$formFields, answers=$answers)"
}
