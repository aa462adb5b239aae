/*
 * Base Gson adapter for Either values that leaves the four per-side conversions to subclasses.
 * Serializing wraps the value in a one-key object, so Left(5) becomes {"left": 5}. Deserializing
 * reads that shape back. When supportCompat is set, it also accepts a bare element by trying the
 * left side first, then the right.
 */
package app.json.adapter

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import util.Either

abstract class EitherSerializer<A : Any?, B : Any?> (private val supportCompat: Boolean) : JsonSerializer<Either<A, B>>, JsonDeserializer<Either<A, B>> {
    override fun deserialize(jsonElement: JsonElement, type: java.lang.reflect.Type, context: JsonDeserializationContext): Either<A, B>? {
        if (jsonElement is JsonObject) {
            val json = jsonElement.asJsonObject
            // "left" is checked first, so an object that holds both keys becomes a Left; the
            // deserializeLeft result is wrapped even when it is null.
            if (json.has("left")) {
                return Either.Left(this.deserializeLeft(context, json["left"]))
            } else if (json.has("right")) {
                return Either.Right(this.deserializeRight(context, json["right"]))
            }
        }

        // Reached for non-object elements and for objects with neither key; such an object is
        // passed whole to deserializeLeft.
        if (this.supportCompat) {
            try {
                // A null left result or any exception falls through to the right side; if that
                // also fails or yields null, the method returns null.
                this.deserializeLeft(context, jsonElement)?.let { return Either.Left(it) }
            } catch (e: Exception) {
                // not decodable as the left side, try the right side
            }

            try {
                    this.deserializeRight(context, jsonElement)?.let { return Either.Right(it) }
            } catch (e: Exception) {
                // not decodable as either side
            }
        }

        return null
    }

    override fun serialize(either: Either<A, B>, type: java.lang.reflect.Type, context: JsonSerializationContext): JsonElement {
        val json = JsonObject()

        // An Either that is neither Left nor Right is written as an empty object.
        if (either is Either.Left) {
            json.add("left",  this.serializeLeft(context, either.value))
        } else if (either is Either.Right) {
            json.add("right", this.serializeRight(context, either.value))
        }

        return json
    }

    abstract fun serializeLeft(context: JsonSerializationContext, value:  A): JsonElement

    abstract fun serializeRight(context: JsonSerializationContext, value:  B): JsonElement

    abstract fun deserializeLeft(context: JsonDeserializationContext, element: JsonElement): A

    abstract fun deserializeRight(context: JsonDeserializationContext, element: JsonElement): B
}
