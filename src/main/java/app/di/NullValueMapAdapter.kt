/*
 * Reads a JSON object into a string-keyed map and drops every entry whose value is null. The
 * delegate adapter then builds the target type from the remaining map. Writing bypasses this
 * filtering and goes straight to the delegate.
 */
package app.di

import com.squareup.moshi.Types
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class NullValueMapAdapter(
    moshi: Moshi,
    private val delegate: JsonAdapter<Any?>,
) : JsonAdapter<Any?>() {
    private val mapAdapter: JsonAdapter<Map<String, Any?>?> = moshi.adapter<Map<String, Any?>?>(Types.newParameterizedType(Map::class.java,
        String::class.java,
        Any::class.java
    )).nullSafe()

    override fun fromJson(reader: JsonReader): Any? {
        val jsonMap = mapAdapter.fromJson(reader)
        // A JSON null yields a null map from the null-safe adapter, and that null is handed to the
        // delegate unchanged.
        return delegate.fromJsonValue(jsonMap?.filterValues { it != null })
    }

    override fun toJson(writer: JsonWriter, value: Any?) = delegate.toJson(writer, value)
}
