/*
 * Moshi adapter for the SelectionFilterCriteria hierarchy that chooses the concrete type to decode
 * by looking ahead into an object. A peeked copy of the reader scans only for conjugationType. The
 * real reader is then handed, untouched, to the SecondaryFilter or Composed adapter, and writing
 * dispatches on the runtime subtype.
 */
package com.norrovan.selections.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import app.selection2.ConjugationType

public class SelectionFilterCriteriaJsonAdapter(
  moshi: Moshi
) : JsonAdapter<SelectionFilterCriteria>() {
  private val options: JsonReader.Options = JsonReader.Options.of("conjugationType")

  private val conjugationTypeAdapter: JsonAdapter<ConjugationType?> =
      moshi.adapter<ConjugationType?>(ConjugationType::class.java, Util.NO_ANNOTATIONS).nullSafe()

  private val secondaryFilterAdapter: JsonAdapter<SelectionFilterCriteria.SecondaryFilter> =
      moshi.adapter<SelectionFilterCriteria.SecondaryFilter>(SelectionFilterCriteria.SecondaryFilter::class.java, Util.NO_ANNOTATIONS)
      .nullSafe()

  private val composedAdapter: JsonAdapter<SelectionFilterCriteria.Composed> =
      moshi.adapter<SelectionFilterCriteria.Composed>(SelectionFilterCriteria.Composed::class.java, Util.NO_ANNOTATIONS)
      .nullSafe()

  public override fun fromJson(reader: JsonReader): SelectionFilterCriteria? {
    // Any token other than an object or null goes to the SecondaryFilter adapter, which decides
    // whether to accept it.
    when (reader.peek()) {
      JsonReader.Token.BEGIN_OBJECT -> {
        var conjugationType: ConjugationType? = null
        // peekJson reads from a copy, so this scan leaves reader at the start of the object for
        // the chosen adapter.
        reader.peekJson().apply {
          beginObject()
          while (hasNext()) {
            when (selectName(options)) {
              0 -> conjugationType = conjugationTypeAdapter.fromJson(this)
              -1 -> {
                // Unknown name, skip it.
                skipName()
                skipValue()
              }
            }
          }
          endObject()
        }

        // An object whose conjugationType decodes to a value is read as Composed; an absent or
        // null conjugationType means SecondaryFilter.
        return if (conjugationType === null) {
          secondaryFilterAdapter.fromJson(reader)
        } else {
          composedAdapter.fromJson(reader)
        }
      }
      JsonReader.Token.NULL -> return reader.nextNull<SelectionFilterCriteria>()
      else -> return secondaryFilterAdapter.fromJson(reader)
    }
  }

  public override fun toJson(writer: JsonWriter, value_: SelectionFilterCriteria?) {
    when (value_) {
      is SelectionFilterCriteria.SecondaryFilter -> secondaryFilterAdapter.toJson(writer, value_)
      is SelectionFilterCriteria.Composed -> composedAdapter.toJson(writer, value_)
      null -> writer.nullValue()
    }
  }
}
