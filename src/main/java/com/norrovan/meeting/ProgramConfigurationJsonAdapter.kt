/*
 * Parses a program configuration JSON object into a DefaultProgramConfiguration in two passes. A
 * peeked pre-pass pulls out programType first. The real pass then reads the other fields and
 * builds a ProgramStatusJsonAdapter tied to that type to decode "state". Moshi supplies the
 * per-type adapters as extra fromJson parameters. A missing name, state or programType raises
 * IllegalArgumentException, a missing participationLocationType raises IllegalStateError, and
 * writing back to JSON is not supported.
 */
package com.norrovan.meeting

import com.squareup.moshi.FromJson
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.ToJson
import errors.IllegalStateError
import participation.DefaultProgramConfiguration
import participation.ProgramConfiguration
import app.event.model.SellaNoStatus
import app.event.model.InPersonMeetupStatus
import app.event.model.ConnectionsProgramStatus
import app.event.model.Labeled
import app.event.model.LayoutType
import app.event.model.CalvelorStatus
import app.event.model.BuyersProgramStatus
import app.event.model.ProgramType
import app.event.model.MeetupStatus
import app.event.model.TradeProgramStatus
import programstatus.json.ProgramStatusJsonAdapter
import app.provider.ValueProvider

class ProgramConfigurationJsonAdapter : ValueProvider {
    /**
     * Both passes match on the indexes selectName returns, in this order: 0 name, 1 programType, 2
     * state, 3 participationLocationType, 4 inProgressElapsed.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("name",
        "programType",
        "state",
        "participationLocationType",
        "inProgressElapsed")

    override val value2: Any
        get() = this

    /**
     * Synchronized on the adapter instance, so concurrent parses through the same instance run one
     * at a time.
     */
    @FromJson
    @Synchronized
    fun fromJson(
        jsonReader: JsonReader,
        typeJsonAdapter: JsonAdapter<ProgramType>,
        inpersonMeetupStatusAdapter: JsonAdapter<InPersonMeetupStatus>,
        inpersonCalvelorStatusAdapter: JsonAdapter<CalvelorStatus>,
        buyersProgramStatusAdapter: JsonAdapter<BuyersProgramStatus>,
        virtualMeetupStatusAdapter: JsonAdapter<MeetupStatus>,
        tradeProgramStatusAdapter: JsonAdapter<TradeProgramStatus>,
        participationLocationJsonAdapter: JsonAdapter<LayoutType>,
        sellaNoStatusAdapter: JsonAdapter<SellaNoStatus>,
        connectionProgramStatusAdapter: JsonAdapter<ConnectionsProgramStatus>
    ): ProgramConfiguration? {
        // The program type is read ahead from a peeked copy, because parsing the state depends on it.
        val pruned = jsonReader.peekJson()
        var type: ProgramType? = null
        pruned.apply {
            beginObject()
            while (hasNext()) {
                // Only index 1 is decoded here; the other known names fall to else and only their
                // values are skipped.
                when (selectName(options)) {
                    1 -> type = typeJsonAdapter.fromJson(this)
                    -1 -> {
                        // selectName leaves an unmatched name unconsumed, so the name must be
                        // skipped before its value.
                        skipName()
                        skipValue()
                    }
                    else -> skipValue()
                }
            }
            // Reading the peeked copy does not advance jsonReader, which still sits before the
            // opening brace for the main pass.
            endObject()
        }

        // An absent programType key and a programType value the adapter reads as null both end
        // here, before the main object is read.
        val programType: ProgramType = type ?: throw IllegalArgumentException("Required value was null.")

        jsonReader.beginObject()
        var name: String? = null
        var state: Labeled? = null
        var participationLocation: LayoutType? = null
        // elapsed stays false when inProgressElapsed is absent; it is the only field here without
        // a required-value check.
        var elapsed: Boolean = false

        while (jsonReader.hasNext()) {
            // programType (index 1) reaches else and is skipped, since the pre-pass already read
            // it.
            when (jsonReader.selectName(options)) {
                0 -> name = jsonReader.nextString()
                2 -> {
                    // The status adapter is built on each call with the programType from the
                    // pre-pass, which is why that pass must finish first.
                    state = ProgramStatusJsonAdapter(
                        programType,
                        inpersonMeetupStatusAdapter,
                        inpersonCalvelorStatusAdapter,
                        buyersProgramStatusAdapter,
                        tradeProgramStatusAdapter,
                        virtualMeetupStatusAdapter,
                        sellaNoStatusAdapter,
                        connectionProgramStatusAdapter
                    ).fromJson(jsonReader)
                }
                3 -> participationLocation = participationLocationJsonAdapter.fromJson(jsonReader)
                4 -> elapsed = jsonReader.nextBoolean()
                -1 -> {
                    jsonReader.skipName()
                    jsonReader.skipValue()
                }
                else -> jsonReader.skipValue()
            }
        }
        jsonReader.endObject()

        var nameValue: String
        if (name == null) {
            throw IllegalArgumentException("Required value was null.")
        } else {
            nameValue = name
        }

        var stateValue: Labeled
        if (state == null) {
            throw IllegalArgumentException("Required value was null.")
        } else {
            stateValue = state
        }

        var locationValue: LayoutType
        if (participationLocation == null) {
            throw IllegalStateError("participationLocationType == null in response")
        } else {
            locationValue = participationLocation
        }

        return DefaultProgramConfiguration(
            name = nameValue,
            programType = programType,
            status = stateValue,
            participationLocationType = locationValue,
            inProgressElapsed = elapsed
        )
    }

    @ToJson
    @Synchronized
    fun toJson(jsonWriter: JsonWriter, value: ProgramConfiguration?) {
        // Always throws, so this adapter can only read.
        throw UnsupportedOperationException("toJson is not supported")
    }
}
