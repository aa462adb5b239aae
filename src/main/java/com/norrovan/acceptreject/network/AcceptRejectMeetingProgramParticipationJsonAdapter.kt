/*
 * Picks which of three participation adapters decodes a JSON object. It first scans a peeked copy
 * of the object for the associateFor and type keys, then lets the chosen adapter read the real
 * reader from the start of the same object. An object with a non-null associateFor is a colleague
 * participation; otherwise type selects individual or organization. Writing covers only colleague
 * and individual values. Both Moshi methods are synchronized on this instance, and value2 hands
 * out the adapter itself.
 */
package com.norrovan.acceptreject.network

import errors.IllegalStateError
import app.provider.ValueProvider
import com.norrovan.acceptreject.data.AcceptRejectMeetingProgramParticipation
import com.norrovan.acceptreject.data.AcceptRejectMeetingProgramParticipation.AcceptRejectColleagueProgramParticipation
import com.norrovan.acceptreject.data.AcceptRejectMeetingProgramParticipation.AcceptRejectMainProgramIndividualParticipation
import com.norrovan.acceptreject.data.AcceptRejectMeetingProgramParticipation.AcceptRejectMainProgramOrganizationParticipation
import com.squareup.moshi.FromJson
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.ToJson
import participation.ParticipationType

class AcceptRejectMeetingProgramParticipationJsonAdapter : ValueProvider {
  private val options: JsonReader.Options =
    JsonReader.Options.of(
      "associateFor",
      "type"
    )

  @FromJson
  @Synchronized
  fun fromJson(
    jsonReader: JsonReader,
    mainIndividualParticipationAdapter: JsonAdapter<AcceptRejectMainProgramIndividualParticipation>,
    mainOrganizationParticipationAdapter: JsonAdapter<AcceptRejectMainProgramOrganizationParticipation>,
    colleagueParticipationAdapter: JsonAdapter<AcceptRejectColleagueProgramParticipation>,
    programParticipationTypeJsonAdapter: JsonAdapter<ParticipationType?>
  ): AcceptRejectMeetingProgramParticipation? {
    // peekJson gives an independent reader over the same upcoming value, so scanning here leaves
    // jsonReader still positioned before the object for the delegate adapter.
    val peekedJsonReader = jsonReader.peekJson()
    peekedJsonReader.beginObject()
    var associateId: String? = null
    var type: ParticipationType? = null

    while (peekedJsonReader.hasNext()) {
      when (peekedJsonReader.selectName(options)) {
        0 -> {
          // An explicit null associateFor counts the same as a missing key and does not force the
          // colleague path.
          associateId = if (peekedJsonReader.peek() === JsonReader.Token.NULL) {
            peekedJsonReader.nextNull<Any>()
            null
          } else {
            peekedJsonReader.nextString()
          }
        }
        1 -> {
          // Only an explicit null type fails here; a missing type key is caught below, and only if
          // associateFor is also absent.
          type = if (peekedJsonReader.peek() === JsonReader.Token.NULL) {
            throw IllegalStateError("Did not find programParticipationType for an agenda")
          } else {
            programParticipationTypeJsonAdapter.fromJson(peekedJsonReader)
          }
        }
        -1 -> {
          // Unknown name, skip it.
          peekedJsonReader.skipName()
          peekedJsonReader.skipValue()
        }
      }
    }

    peekedJsonReader.endObject()

    // For example, {"associateFor":"x","type":"ORGANIZATION"} goes to the colleague adapter,
    // because associateFor is checked before type.
    return when {
      associateId != null -> colleagueParticipationAdapter.fromJson(jsonReader)
      else -> when(type) {
        ParticipationType.PARTICIPANT -> mainIndividualParticipationAdapter.fromJson(jsonReader)
        ParticipationType.ORGANIZATION -> mainOrganizationParticipationAdapter.fromJson(jsonReader)
        // Reached when no associateFor was given and the type key is either absent or its adapter
        // yields null.
        null -> throw IllegalStateError(
          "Cannot not find programParticipationType for an agenda",
        )
      }
    }
  }

  @ToJson
  @Synchronized
  fun toJson(
    jsonWriter: JsonWriter,
    agenda: AcceptRejectMeetingProgramParticipation?,
    mainParticipationAdapter: JsonAdapter<AcceptRejectMainProgramIndividualParticipation>,
    colleagueParticipationAdapter: JsonAdapter<AcceptRejectColleagueProgramParticipation>
  ) {
    // Only colleague and individual participations are written. An organization participation or
    // null is written as a null value.
    when (agenda) {
      is AcceptRejectColleagueProgramParticipation -> colleagueParticipationAdapter.toJson(
        jsonWriter,
        agenda
      )
      is AcceptRejectMainProgramIndividualParticipation -> mainParticipationAdapter.toJson(
        jsonWriter,
        agenda
      )
      // if it doesn't match we write a null value
      else -> jsonWriter.nullValue()
    }
  }

  override val value2: Any
    get() = this

}
