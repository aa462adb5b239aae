/*
 * Decodes a JSON string into an AgendaTypeAdapter that holds the enum value, its raw key and a
 * label looked up through TextResolver from the configured paths; writing is unsupported.
 */
package app.adapters

import app.ui.listeners.AgendaTypeAdapter
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.JsonDataException
import java.lang.reflect.Type
import staticdata.TextResolver

class I18nEnumJsonAdapter<T>(
  moshi: Moshi,
  private val paths: Array<String>,
  private val type: Type,
  private val platformConstantProvider: TextResolver
) : JsonAdapter<AgendaTypeAdapter<T>>() {

  private val delegate: JsonAdapter<T> = moshi.adapter(type)

  override fun fromJson(reader: JsonReader): AgendaTypeAdapter<T>? {
    // peekJson looks ahead without consuming, so a null is detected first and then consumed
    // explicitly before returning null.
    when (reader.peekJson().peek()) {
      JsonReader.Token.NULL -> {
        reader.nextNull<Any>()
        return null
      }
      else -> {}
    }

    // The key is read from a peek copy so the delegate can still consume the same string token
    // next.
    val key = reader.peekJson().nextString()
    // A null from the delegate is turned into a JsonDataException, not returned as null.
    val enum = delegate.fromJson(reader) ?: throw JsonDataException("Could not decode enum $type in I18Enum")
    val text = platformConstantProvider.joinWithSeparator(paths, key!!)

    return AgendaTypeAdapter(value = enum, key = key, label = text)
  }

  override fun toJson(writer: JsonWriter, value: AgendaTypeAdapter<T>?) {
    throw UnsupportedOperationException("Not supported")
  }
}
