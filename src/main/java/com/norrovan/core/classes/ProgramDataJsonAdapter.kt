/*
 * Converts ProgramData to and from a single flat JSON object that holds the program's own keys and
 * the config's keys side by side. fromJson first hands a peeked copy of the whole object to
 * configAdapter. It then reads programType, programOrganizationId and programParticipants from the
 * real reader and skips everything else. toJson writes the three program keys followed by the six
 * config keys, which gives the same flat shape that fromJson expects.
 */
package com.norrovan.core.classes

import app.event.model.LayoutType
import app.event.model.ProgramType
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

@OptIn(ExperimentalStdlibApi::class)
class ProgramDataJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<ProgramData>() {
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "programType",
            "programOrganizationId",
            "programParticipants",
        )

    private val typeAdapter: JsonAdapter<ProgramType> =
        moshi.adapter<ProgramType>(
            ProgramType::class.java,
            emptySet(),
            "type",
        )

    private val configAdapter: JsonAdapter<ProgramConfig> =
        moshi.adapter<ProgramConfig>(
            ProgramConfig::class.java,
            emptySet(),
            "config",
        )

    private val programOrganizationIdAdapter: JsonAdapter<String?> =
        moshi.adapter<String?>(
            String::class.java,
            emptySet(),
            "myProgramOrganizationId",
        )

    private val programParticipantsAdapter: JsonAdapter<List<NorleVik>> =
        moshi.adapter<List<NorleVik>>(
            Types.newParameterizedType(
                List::class.java,
                NorleVik::class.java,
            ),
            emptySet(),
            "programParticipants",
        )

    /**
     * This adapter and the three below it serve only toJson, which writes the config fields flat;
     * fromJson leaves all config parsing to configAdapter.
     */
    private val idAdapter: JsonAdapter<String> =
        moshi.adapter<String>(
            String::class.java,
            emptySet(),
            "id",
        )

    private val timeAdapter: JsonAdapter<TimeBound?> =
        moshi.adapter<TimeBound?>(
            TimeBound::class.java,
            emptySet(),
            "time",
        )

    private val participationLocationTypeAdapter: JsonAdapter<LayoutType> =
        moshi.adapter<LayoutType>(
            LayoutType::class.java,
            emptySet(),
            "participationLocationType",
        )

    private val enableMeetingRepAvailabilityAdapter: JsonAdapter<Boolean> =
        moshi.adapter<Boolean>(
            Boolean::class.javaPrimitiveType,
            emptySet(),
            "enableMeetingRepAvailability",
        )

    /**
     * The object is parsed in two passes: the first for config and the second for the program's
     * own fields.
     */
    override fun fromJson(reader: JsonReader): ProgramData {
        // First, let's read "config" from the top level (unwrapped data)
        val configPeeked = reader.peekJson()
        // The peek is taken before beginObject, so configAdapter sees the object from its opening
        // brace and the main reader's position does not change. Anything configAdapter throws
        // surfaces here, before programType or programParticipants are checked.
        val config =
            configAdapter.fromJson(configPeeked)
                ?: throw Util.unexpectedNull(
                    "config",
                    "config",
                    configPeeked,
                )

        // Now read the other fields
        var type: ProgramType? = null
        var programOrganizationId: String? = null
        var programParticipants: List<NorleVik>? = null

        reader.beginObject()
        while (reader.hasNext()) {
            // options lists only the three program keys, so every config key falls into -1 and is
            // skipped in this pass.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    type =
                        typeAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull(
                                "type",
                                "programType",
                                reader,
                            )
                }

                // programOrganizationId may be null or absent; in both cases it stays null.
                1 -> {
                    programOrganizationId = programOrganizationIdAdapter.fromJson(reader)
                }

                2 -> {
                    programParticipants =
                        programParticipantsAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull(
                                "programParticipants",
                                "programParticipants",
                                reader,
                            )
                }
            }
        }
        reader.endObject()

        // programType and programParticipants are required. A missing one throws missingProperty,
        // naming both the property and its JSON key.
        return ProgramData(
            type = type ?: throw Util.missingProperty("type", "programType", reader),
            config = config,
            myProgramOrganizationId = programOrganizationId,
            programParticipants =
                programParticipants
                    ?: throw Util.missingProperty("programParticipants", "programParticipants", reader),
        )
    }

    override fun toJson(
        writer: JsonWriter,
        value: ProgramData?,
    ) {
        // Null input is refused; to write null, wrap the adapter in nullSafe.
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()

        // Write top-level fields
        writer.name("programType")
        typeAdapter.toJson(writer, value.type)

        writer.name("programOrganizationId")
        programOrganizationIdAdapter.toJson(writer, value.myProgramOrganizationId)

        writer.name("programParticipants")
        programParticipantsAdapter.toJson(writer, value.programParticipants)

        // Write config fields at top level (flat)
        writer.name("id")
        // The config keys are written by hand, so a property added to ProgramConfig is not written
        // until it is listed here, even if configAdapter reads it.
        idAdapter.toJson(writer, value.config.id)

        writer.name("name")
        idAdapter.toJson(writer, value.config.name)

        // location is a nullable String, so it is written with the same nullable String adapter
        // used for programOrganizationId.
        writer.name("location")
        programOrganizationIdAdapter.toJson(writer, value.config.location)

        writer.name("time")
        timeAdapter.toJson(writer, value.config.time)

        writer.name("participationLocationType")
        participationLocationTypeAdapter.toJson(writer, value.config.participationLocationType)

        writer.name("enableMeetingRepAvailability")
        enableMeetingRepAvailabilityAdapter.toJson(writer, value.config.enableMeetingRepAvailability)

        writer.endObject()
    }

    /**
     * Fixed description text: GeneratedJsonAdapter(ProgramData).
     */
    override fun toString(): String =
        buildString(capacity = 33) {
            append("GeneratedJsonAdapter(").append("ProgramData").append(')')
        }
}
