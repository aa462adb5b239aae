/*
 * Extracts SelectionRecipientListCounts from a response object that holds an apiSelectionCountMap.
 * It does this through Moshi's @FromJson hook, using the map adapter that Moshi passes in. Only
 * reading is supported: writing always throws, and value2 hands back the adapter itself.
 */
package com.norrovan.selections.data

import com.squareup.moshi.FromJson
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.ToJson
import errors.IllegalStateError
import app.provider.ValueProvider

public class SelectionRecipientCountsJsonAdapter : ValueProvider {
    public val options: JsonReader.Options = JsonReader.Options.of("apiSelectionCountMap")

    override val value2: Any get() = this

    @ToJson
    @Synchronized
    public fun toJson(jsonWriter: JsonWriter, selectionRecipientListCounts: SelectionRecipientListCounts?) {
        throw UnsupportedOperationException("toJson is not supported")
    }

    @FromJson
    @Synchronized
    public fun fromJson(jsonReader: JsonReader, selectionRecipientCountsJsonAdapter: JsonAdapter<Map<String, SelectionRecipientListCountsJson>>): SelectionRecipientListCounts {
        jsonReader.beginObject()
        var map: Map<String, SelectionRecipientListCountsJson>? = null
        while (jsonReader.hasNext()) {
            if (jsonReader.selectName(options) != 0) {
                jsonReader.skipName()
                jsonReader.skipValue()
            } else {
                map = selectionRecipientCountsJsonAdapter.fromJson(jsonReader)
            }
        }
        jsonReader.endObject()
        // A missing key, a JSON null or an empty map all end up at this error.
        if (map.isNullOrEmpty()) {
            throw IllegalStateError("Sender details not found inside selection response")
        }
        val (_, value) = map.entries.first()
        val selectionRecipientPickerCounts = SelectionRecipientListCounts(
            value.requestsCounts,
            value.optInCounts,
            value.unlimitedMeetingCap,
            value.applicableTag
        )
        return selectionRecipientPickerCounts
    }
}
