/*
 * Reads a JSON string as a SpeakerRole, using it as the key and resolving its label from one text
 * path; encoding throws.
 */
package app.adapters

import app.ui.listeners.SpeakerRole
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import staticdata.TextResolver

class I18nStringJsonAdapter(
  private val path: String,
  private val platformConstantProvider: TextResolver
) : JsonAdapter<SpeakerRole>() {
  override fun fromJson(reader: JsonReader): SpeakerRole {
    // Moshi's nextString throws JsonDataException on a JSON null, so nulls are not accepted here.
    val key = reader.nextString()!!
    val text = platformConstantProvider.resolveText(path, key)
    return SpeakerRole(key = key, label = text)
  }

  override fun toJson(writer: JsonWriter, value: SpeakerRole?) {
    throw UnsupportedOperationException("Not supported")
  }
}
