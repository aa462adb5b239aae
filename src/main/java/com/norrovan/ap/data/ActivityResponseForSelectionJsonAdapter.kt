/*
 * Builds an ActivityResponseForSelection from one JSON object by parsing it twice, once as
 * activity data and once as selection data. Moshi passes the delegate adapters into the @FromJson
 * method, and writing is not supported.
 */
package com.norrovan.ap.data

import app.sellano.ActivityResponseForSelection
import errors.IllegalStateError
import app.provider.ValueProvider
import com.squareup.moshi.FromJson
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.ToJson

class ActivityResponseForSelectionJsonAdapter() : ValueProvider {
    override val value2: Any
        get() = this

    private val options = JsonReader.Options.of("id")

    @Synchronized
    @FromJson
    fun fromJson(
        jsonReader: JsonReader,
        activityDataAdapter: JsonAdapter<ActivityData>,
        selectionDataAdapter: JsonAdapter<ActivitySelectionData>,
    ): ActivityResponseForSelection? {
        // peekJson reads a copy, so the real reader is left at the object start for the selection
        // adapter.
        var activityData = activityDataAdapter.fromJson(jsonReader.peekJson())
        if (activityData == null) {
            throw IllegalStateError("Could not parse SellaNoActivityData")
        }
        var selectionData: ActivitySelectionData? = selectionDataAdapter.fromJson(jsonReader)
        // A selection with a null or empty id is dropped and passed on as null.
        return ActivityResponseForSelection(
            activityData = activityData,
            selectionData = selectionData?.takeIf { !it.selectionId.isNullOrEmpty() },
        )
    }

    @Synchronized
    @ToJson
    fun toJson(
        jsonWriter: JsonWriter,
        value: ActivityResponseForSelection?,
    ): Unit {
        throw UnsupportedOperationException("toJson is not supported")
    }
}
