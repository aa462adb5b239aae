/*
 * Converts ProgramConfig to and from a JSON object with six keys. id, name and
 * participationLocationType must be present; location and time stay null when absent;
 * enableMeetingRepAvailability falls back to the constructor default. fromJson reads each key into
 * a local and clears bit 5 of mask0 only when enableMeetingRepAvailability appears. After
 * endObject, the mask chooses between the primary constructor and Kotlin's reflective defaults
 * constructor, which fills the default for any parameter whose bit is still set. The reflected
 * constructor is looked up once and cached in constructorRef. toJson writes all six keys in the
 * same order.
 */
package com.norrovan.core.classes

import java.lang.reflect.Constructor
import app.event.model.LayoutType
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

@OptIn(ExperimentalStdlibApi::class)
class ProgramConfigJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<ProgramConfig>() {
    /**
     * Indices 0 to 5 follow this order. Index 5 must stay matched to the 0x20 bit cleared in
     * fromJson, because bit n of the mask stands for constructor parameter n, counting from 0.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "id",
            "name",
            "location",
            "time",
            "participationLocationType",
            "enableMeetingRepAvailability",
        )

    private val idAdapter: JsonAdapter<String> =
        moshi.adapter<String>(
            String::class.java,
            emptySet(),
            "id",
        )

    private val locationAdapter: JsonAdapter<String?> =
        moshi.adapter<String?>(
            String::class.java,
            emptySet(),
            "location",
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
     * Volatile, so a constructor cached by one thread is seen by the others. Two threads that race
     * both look the constructor up and store equal results.
     */
    @Volatile
    private var constructorRef: Constructor<ProgramConfig>? = null

    override fun fromJson(reader: JsonReader): ProgramConfig {
        var id: String? = null
        var name: String? = null
        var location: String? = null
        var time: TimeBound? = null
        var participationLocationType: LayoutType? = null

        // Starts as false only to give the primitive a value. When the key is absent, bit 5 stays
        // set and the defaults constructor uses ProgramConfig's own default instead of this value.
        var enableMeetingRepAvailability = false
        // All 32 bits start set, so every parameter the mask tracks counts as defaulted until it
        // is read.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {

                    id =
                        idAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull(
                                "id",
                                "id",
                                reader,
                            )
                }

                // name reuses idAdapter because both values are non-null strings.
                1 -> {
                    name =
                        idAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull(
                                "name",
                                "name",
                                reader,
                            )
                }

                // location and time accept JSON null and stay null when absent, so neither has a
                // missing-property check.
                2 -> {
                    location = locationAdapter.fromJson(reader)
                }

                3 -> {
                    time = timeAdapter.fromJson(reader)
                }

                4 -> {
                    participationLocationType =
                        participationLocationTypeAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull(
                                "participationLocationType",
                                "participationLocationType",
                                reader,
                            )
                }

                5 -> {
                    enableMeetingRepAvailability =
                        enableMeetingRepAvailabilityAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull(
                                "enableMeetingRepAvailability",
                                "enableMeetingRepAvailability",
                                reader,
                            )
                    // Clears bit 5 (0x20). For example, -1 becomes -33, which is exactly the value
                    // tested after endObject to pick the primary constructor.
                    mask0 = mask0 and 0x20.inv()
                }
            }
        }
        reader.endObject()

        // Every defaulted parameter was read, so the primary constructor can be used;
        // otherwise the synthetic defaults constructor fills in the missing ones.
        return if (mask0 == -33) {
            @Suppress("UNCHECKED_CAST")
            ProgramConfig(
                id = id ?: throw Util.missingProperty("id", "id", reader),
                name = name ?: throw Util.missingProperty("name", "name", reader),
                location = location,
                time = time,
                participationLocationType =
                    participationLocationType
                        ?: throw Util.missingProperty(
                            "participationLocationType",
                            "participationLocationType",
                            reader,
                        ),
                enableMeetingRepAvailability = enableMeetingRepAvailability,
            )
        } else {
            // The parameter list mirrors the synthetic constructor: the six properties, then the
            // Int mask, then the DefaultConstructorMarker. Changing ProgramConfig's parameters
            // requires matching this list, or getDeclaredConstructor throws NoSuchMethodException.
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<ProgramConfig> =
                this.constructorRef
                    ?: ProgramConfig::class.java
                        .getDeclaredConstructor(
                            String::class.java,
                            String::class.java,
                            String::class.java,
                            TimeBound::class.java,
                            LayoutType::class.java,
                            Boolean::class.javaPrimitiveType,
                            Int::class.javaPrimitiveType,
                            Util.DEFAULT_CONSTRUCTOR_MARKER,
                        ).also { this.constructorRef = it }

            // The required properties are still checked here, so a missing id, name or
            // participationLocationType fails the same way on both paths.
            localConstructor.newInstance(
                // id: kotlin.String?
                id ?: throw Util.missingProperty("id", "id", reader),
                // name: kotlin.String?
                name ?: throw Util.missingProperty("name", "name", reader),
                // location: kotlin.String?
                location,
                // time: TimeBound?
                time,
                // participationLocationType: LayoutType?
                participationLocationType
                    ?: throw Util.missingProperty(
                        "participationLocationType",
                        "participationLocationType",
                        reader,
                    ),
                // enableMeetingRepAvailability: kotlin.Boolean
                enableMeetingRepAvailability,
                // mask0: kotlin.Int
                mask0,
                // DefaultConstructorMarker
                null,
            )
        }
    }

    override fun toJson(
        writer: JsonWriter,
        value: ProgramConfig?,
    ) {
        // Null input is refused rather than written as JSON null; nullSafe handles nullable
        // values.
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("id")
        idAdapter.toJson(writer, value.id)

        writer.name("name")
        idAdapter.toJson(writer, value.name)

        // location and time may be null; whether they then appear in the output depends on the
        // writer's serializeNulls setting.
        writer.name("location")
        locationAdapter.toJson(writer, value.location)

        writer.name("time")
        timeAdapter.toJson(writer, value.time)

        writer.name("participationLocationType")
        participationLocationTypeAdapter.toJson(writer, value.participationLocationType)

        writer.name("enableMeetingRepAvailability")
        enableMeetingRepAvailabilityAdapter.toJson(writer, value.enableMeetingRepAvailability)

        writer.endObject()
    }

    /**
     * Fixed description text; capacity is only the builder's starting size.
     */
    override fun toString(): String =
        buildString(capacity = 35) {
            append("GeneratedJsonAdapter(").append("ProgramConfig").append(')')
        }
}
