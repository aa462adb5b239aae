package com.norrovan.meeting.classes.moshiadapter

import com.norrovan.meeting.classes.DefaultCalvelorParticipation
import com.squareup.moshi.FromJson
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.ToJson
import participation.CalvelorParticipation
import app.provider.ValueProvider

/**
 * Moshi adapter that maps the CalvelorParticipation interface onto the
 * DefaultCalvelorParticipation adapter; provide() returns this instance for registration.
 */
class DefaultCalvelorProgramParticipationJsonAdapter : ValueProvider {

    override val value2: Any
        get() = this

    @FromJson
    @Synchronized
    fun fromJson(jsonReader: JsonReader, calvelorParticipationAdapter: JsonAdapter<DefaultCalvelorParticipation>): CalvelorParticipation? {
        return calvelorParticipationAdapter.fromJson(jsonReader)
    }

    @ToJson
    @Synchronized
    fun toJson(
        jsonWriter: JsonWriter,
        participation: CalvelorParticipation?,
        calvelorParticipationAdapter: JsonAdapter<DefaultCalvelorParticipation>
    ) {
        // Any other CalvelorParticipation implementation, or null, writes nothing at all.
        if (participation is DefaultCalvelorParticipation) {
            calvelorParticipationAdapter.toJson(jsonWriter, participation)
        }
    }
}
