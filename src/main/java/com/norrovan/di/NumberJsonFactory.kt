/*
 * Changes what Moshi returns for JSON numbers read into Any/Object slots. Integral text becomes a
 * Long instead of Moshi's usual Double, so 42 stays 42L rather than 42.0. Every other token and
 * all writing go to the adapter that would otherwise have handled Any.
 */
package com.norrovan.di

import com.squareup.moshi.FromJson
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Type

class NumberJsonFactory : JsonAdapter.Factory {

    override fun create(type: Type, annotations: Set<Annotation?>, moshi: Moshi): JsonAdapter<*>? {
        // Returning null only for other types lets Moshi try the next factory, so this adapter
        // applies only to exactly Any.
        if (type != Any::class.java) return null

        // nextAdapter looks past this factory, so the delegate never resolves back to this
        // adapter.
        val delegate: JsonAdapter<Any> = moshi.nextAdapter(this, Any::class.java, annotations)

        return object : JsonAdapter<Any>() {

            @FromJson
            override fun fromJson(jsonReader: JsonReader): Any? {
                // Peek the next token.

                if (jsonReader.peek() != JsonReader.Token.NUMBER) {
                    return delegate.fromJson(jsonReader)
                }
                // Reading the number as text keeps all its digits, so the choice between Long and
                // Double below is made on the literal itself.
                val number: String = jsonReader.nextString()

                // Only a dot selects Double directly: "3.5" gives 3.5, while "1e3" or an integer
                // too large for Long falls back to Double.
                if (number.indexOf('.') == -1)
                    return number.toLongOrNull() ?: number.toDouble()
                else
                    return number.toDouble()
            }


            override fun toJson(jsonWriter: JsonWriter, value: Any?) {
                // Writing is left entirely to the delegate, so a Long is written as it stands.
                delegate.toJson(jsonWriter, value)
            }
        }
    }
}
