/*
 * Moshi-style adapter that reads a JSON list of SpeakerRole items, through a list adapter
 * qualified with the "dietaryRequirements" path. It wraps the items in ParticipantCallbacks
 * together with their joined labels. It supports reading only, and both methods are synchronized
 * on the instance.
 */
package com.norrovan.ap.nortavia.adapter

import app.provider.ValueProvider
import app.qrscanner.data.ParticipantCallbacks
import app.ui.listeners.SpeakerRole
import com.norrovan.core.datastoreapi.uicopiesstore.I18PlatformConstant
import com.squareup.moshi.FromJson
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.ToJson

class DietaryRequirementsJsonAdapter : ValueProvider {

    // This adapter is its own provided instance.
    override val value2: Any
        get() = this

    @FromJson
    @Synchronized
    fun fromJson(
        jsonReader: JsonReader,
        @I18PlatformConstant(path = "dietaryRequirements")
        adapter: JsonAdapter<List<SpeakerRole>>
    ): ParticipantCallbacks {
        // A JSON null yields an empty list instead of failing.
        val item = adapter.fromJson(jsonReader)?:listOf<SpeakerRole>()

        // The labels are joined with the default ", " separator, so "Vegan" and "Halal" become
        // "Vegan, Halal", and an empty list gives an empty string.
        return ParticipantCallbacks(item.joinToString(){it.label}, item)
    }

    @ToJson
    @Synchronized
    fun toJson(jsonWriter: JsonWriter, value: ParticipantCallbacks?) {
        // Every attempt to serialize ParticipantCallbacks through this adapter throws.
        throw UnsupportedOperationException("toJson is not supported")
    }
}
