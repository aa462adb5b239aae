/*
 * Picks which response subtype to decode by looking ahead at the canAddToActivity field before any
 * of the object is consumed. fromJson scans a peeked copy of the reader. It then hands the
 * original reader, still positioned at the start of the object, to the adapter for the chosen
 * subtype. Moshi supplies the two subtype adapters as extra parameters of the @FromJson method.
 */
package com.norrovan.ap.nortavia.data

import app.provider.ValueProvider
import com.squareup.moshi.FromJson
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.ToJson
import errors.IllegalStateError

/**
 * This adapter exists to selectively return a suitable, more specific, [QrScannerResponseType]
 * sub-class at run-time, by inspecting the json payload and using the value of the `canAddToActivity`
 * field as a determining factor.
 */
internal class QrScannerJsonAdapter : ValueProvider {

    private val fieldOptions = JsonReader.Options.of("canAddToActivity")

    /**
     * Returns the adapter instance itself.
     */
    override val value2: Any
        get() = this

    @FromJson @Synchronized fun fromJson(jsonReader: JsonReader,
                                         canBeAddedJsonAdapter: JsonAdapter<QrScannerResponseType.CanBeAdded>,
                                         addedSuccessfullyJsonAdapter: JsonAdapter<QrScannerResponseType.AddedSuccessfully>): QrScannerResponseType {

        // peekJson reads ahead without advancing jsonReader, so the full object is still available
        // to the subtype adapter afterwards.
        val peekJsonReader = jsonReader.peekJson()
        var canAdd: Boolean? = null

        peekJsonReader.beginObject()

        while (peekJsonReader.hasNext()) {
            when (peekJsonReader.selectName(fieldOptions)) {

                // A null value leaves canAdd null. Any other token must be a boolean, or
                // nextBoolean throws.
                0 -> when(peekJsonReader.peek()) {
                     JsonReader.Token.NULL -> { peekJsonReader.nextNull<String>(); canAdd = null }
                     else -> canAdd = peekJsonReader.nextBoolean()
                }

                else -> {
                    peekJsonReader.skipName()
                    peekJsonReader.skipValue()
                }
            }
        }

        peekJsonReader.endObject()

        // Only an explicit true selects CanBeAdded. False, null or an absent field all fall
        // through to AddedSuccessfully, so {"canAddToActivity":false} is decoded as
        // AddedSuccessfully.
        return when (canAdd) {
            true -> canBeAddedJsonAdapter.fromJson(jsonReader) ?: throw IllegalStateError("CanBeAdded == null")
            else -> addedSuccessfullyJsonAdapter.fromJson(jsonReader) ?: throw IllegalStateError("AddedSuccessfully == null")
        }
    }

    // Writing outgoing json payloads is not supported.
    @ToJson @Synchronized fun toJson(jsonWriter: JsonWriter, type: QrScannerResponseType) {
        throw UnsupportedOperationException("toJson is not supported")
    }
}
