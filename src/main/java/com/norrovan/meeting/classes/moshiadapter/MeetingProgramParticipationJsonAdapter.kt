/*
 * Decides which concrete participation class a JSON object becomes, and writes each concrete class
 * back out with its own adapter. Reading scans a peeked copy of the object for the "associateFor"
 * and "type" keys, then hands the untouched reader to the colleague, main individual or main
 * organization adapter that those two values select. Writing instead dispatches on the runtime
 * class of the value. Both methods are synchronized on the adapter instance, and value2 hands out
 * the adapter itself.
 */
package com.norrovan.meeting.classes.moshiadapter

import com.norrovan.meeting.classes.DefaultColleagueParticipation
import com.norrovan.meeting.classes.DefaultMainIndividualParticipation
import com.norrovan.meeting.classes.DefaultMainOrganizationParticipation
import com.squareup.moshi.FromJson
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonReader.Token.NULL
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.ToJson
import errors.IllegalStateError
import participation.ParticipationType
import participation.ParticipationType.ORGANIZATION
import participation.ParticipationType.PARTICIPANT
import participation.Participant2
import app.provider.ValueProvider

class MeetingProgramParticipationJsonAdapter : ValueProvider {

    override val value2: Any
        get() = this

    @FromJson
    @Synchronized
    fun fromJson(
        jsonReader: JsonReader,
        mainIndividualParticipationAdapter: JsonAdapter<DefaultMainIndividualParticipation>,
        colleagueParticipationAdapter: JsonAdapter<DefaultColleagueParticipation>,
        mainOrganizationParticipationAdapter: JsonAdapter<DefaultMainOrganizationParticipation>,
        programParticipationTypeJsonAdapter: JsonAdapter<ParticipationType>,
    ): Participant2? {
        // peekJson gives a separate reader over the same object, so the scan below consumes only
        // the copy and jsonReader still sits at the object's start for the adapter chosen at the
        // end.
        val copy = jsonReader.peekJson()
        copy.beginObject()
        var associateFor: String? = null
        var programParticipationType: ParticipationType? = null
        while (copy.hasNext()) {
            // selectName returns the key's index in jsonOptions (0 for "associateFor", 1 for
            // "type") and -1 for any other key, which falls to the skip branch.
            when (copy.selectName(jsonOptions)) {
                0 -> {
                    if (copy.peek() != NULL) {
                        associateFor = copy.nextString()
                    } else {
                        // An explicit JSON null leaves associateFor null, so it is treated the
                        // same as a missing key.
                        associateFor = copy.nextNull()
                    }
                }
                1 -> {
                    if (copy.peek() != NULL) {
                        programParticipationType = programParticipationTypeJsonAdapter.fromJson(copy)
                    } else {
                        // This throws while scanning even when associateFor is also present, so a
                        // null "type" rejects a colleague object as well.
                        throw IllegalStateError("Did not find programParticipationType for an agenda")
                    }
                }
                else -> {
                    copy.skipName()
                    copy.skipValue()
                }
            }
        }
        // Only the copy is closed here; the real reader has not moved yet.
        copy.endObject()
        // For example, {"associateFor":"a","type":...} is read as a colleague whatever its type,
        // {"type":ORGANIZATION} as a main organization, and an object with neither key throws.
        return if (associateFor != null) {
            // associateFor present: colleague participation
            colleagueParticipationAdapter.fromJson(jsonReader)
        } else {
            // otherwise the participation type decides
            when (programParticipationType) {
                PARTICIPANT -> mainIndividualParticipationAdapter.fromJson(jsonReader)
                ORGANIZATION -> mainOrganizationParticipationAdapter.fromJson(jsonReader)
                else -> throw IllegalStateError("Cannot not find programParticipationType for an agenda")
            }
        }
    }

    @ToJson
    @Synchronized
    fun toJson(
        jsonWriter: JsonWriter,
        participant: Participant2?,
        mainParticipationAdapter: JsonAdapter<DefaultMainIndividualParticipation>,
        colleagueParticipationAdapter: JsonAdapter<DefaultColleagueParticipation>,
        mainOrganizationParticipation: JsonAdapter<DefaultMainOrganizationParticipation>
    ) {
        // Other Participant2 implementations, and null, are written as a null value.
        when (participant) {
            is DefaultMainIndividualParticipation -> mainParticipationAdapter.toJson(jsonWriter, participant)
            is DefaultColleagueParticipation      -> colleagueParticipationAdapter.toJson(jsonWriter, participant)
            is DefaultMainOrganizationParticipation -> {
                mainOrganizationParticipation.toJson(jsonWriter, participant)
            }
            else -> jsonWriter.nullValue()
        }
    }

    /**
     * The order of these names fixes the indices 0 and 1 that fromJson switches on.
     */
    private val jsonOptions = JsonReader.Options.of(
        "associateFor",
        "type"
    )
}
