/*
 * Reads and writes AcceptRejectListResponse as a JSON object with three optional keys. fromJson
 * records in a bit mask which keys arrived. When all three did, it calls the primary constructor
 * directly; otherwise it calls, by reflection, the constructor that also takes a mask and a
 * marker, so omitted properties take their declared defaults. toJson always writes all three keys.
 */
package com.norrovan.acceptreject.data

import java.lang.reflect.Constructor
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import app.agenda2.AcceptRejectProgramAgenda

class AcceptRejectListResponseJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<AcceptRejectListResponse>() {
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "participantAgendas",
            "programDetailsMap",
            "registeredParticipantsInEventOrganization",
        )

    /**
     * The element type is described with Types.newParameterizedType so Moshi resolves an adapter
     * for AcceptRejectProgramAgenda items; a raw List class would carry no element type.
     */
    private val participantAgendasAdapter: JsonAdapter<List<AcceptRejectProgramAgenda>> =
        moshi.adapter(
            Types.newParameterizedType(
                List::class.java,
                AcceptRejectProgramAgenda::class.java,
            ),
            emptySet(),
            "participantAgendas",
        )

    private val programDetailsMapAdapter: JsonAdapter<Map<String, AcceptRejectProgramConfiguration>> =
        moshi.adapter(
            Types.newParameterizedType(
                Map::class.java,
                String::class.java,
                AcceptRejectProgramConfiguration::class.java,
            ),
            emptySet(),
            "programDetailsMap",
        )

    private val registeredParticipantsAdapter: JsonAdapter<Int> =
        moshi.adapter(
            Int::class.javaPrimitiveType,
            emptySet(),
            "registeredParticipantsInEventOrganization",
        )

    @Volatile
    private var constructorCache: Constructor<AcceptRejectListResponse>? = null

    override fun toString(): String =
        buildString(46) {
            append("GeneratedJsonAdapter(")
            append("AcceptRejectListResponse")
            append(')')
        }

    override fun fromJson(reader: JsonReader): AcceptRejectListResponse {
        var participantAgendas: List<AcceptRejectProgramAgenda>? = null
        var programDetailsMap: Map<String, AcceptRejectProgramConfiguration>? = null
        // Starts at 0 rather than null because the reflective call passes it into an int
        // parameter, where null would fail; when the key is absent, the mask bit makes the
        // constructor ignore this 0.
        var registeredParticipants: Int? = 0
        // -1 has every bit set. Bit 0 stands for participantAgendas, bit 1 for programDetailsMap
        // and bit 2 for the count, and each bit is cleared when its key is read; a bit still set
        // means the property takes its default.
        var mask: Int = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // An explicit JSON null still throws even though the property has a default;
                    // only an absent key falls back to emptyList().
                    participantAgendas =
                        participantAgendasAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull(
                                "participantAgendas",
                                "participantAgendas",
                                reader,
                            )
                    mask = mask and 1.inv()
                }

                1 -> {
                    programDetailsMap =
                        programDetailsMapAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull(
                                "programDetailsMap",
                                "programDetailsMap",
                                reader,
                            )
                    mask = mask and 2.inv()
                }

                2 -> {
                    registeredParticipants =
                        registeredParticipantsAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull(
                                "registeredParticipantsInEventOrganization",
                                "registeredParticipantsInEventOrganization",
                                reader,
                            )
                    mask = mask and 4.inv()
                }

                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xfffffff8 is -1 with the low three bits cleared, meaning all three keys were read, so
        // the casts below cannot meet null and no defaults are needed.
        return if (mask == 0xfffffff8.toInt()) {
            AcceptRejectListResponse(
                participantAgendas =
                    participantAgendas as List<AcceptRejectProgramAgenda>,
                programDetailsMap = programDetailsMap as Map<String, AcceptRejectProgramConfiguration>,
                registeredParticipantsInEventOrganization = registeredParticipants as Int,
            )
        } else {
            // Example: with only participantAgendas present, the mask is -1 and not 1, which is
            // 0xfffffffe; bits 1 and 2 stay set, so this constructor replaces the null map with
            // emptyMap() and the count with its default 0.
            val localConstructor =
                constructorCache
                    ?: AcceptRejectListResponse::class.java
                        .getDeclaredConstructor(
                            List::class.java,
                            Map::class.java,
                            Int::class.javaPrimitiveType,
                            Int::class.javaPrimitiveType,
                            Util.DEFAULT_CONSTRUCTOR_MARKER,
                        ).also { constructorCache = it }
            // Arguments follow the parameter types of the lookup above: the three values, then the
            // mask, then null for the marker slot.
            localConstructor.newInstance(
                participantAgendas,
                programDetailsMap,
                registeredParticipants,
                mask,
                null,
            )
        }
    }

    override fun toJson(
        writer: JsonWriter,
        value: AcceptRejectListResponse?,
    ) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Defaults are not omitted on output; an empty list, an empty map or 0 is written like any
        // other value.
        writer.beginObject()
        writer.name("participantAgendas")
        participantAgendasAdapter.toJson(writer, value.participantAgendas)
        writer.name("programDetailsMap")
        programDetailsMapAdapter.toJson(writer, value.programDetailsMap)
        writer.name("registeredParticipantsInEventOrganization")
        registeredParticipantsAdapter.toJson(
            writer,
            value.registeredParticipantsInEventOrganization,
        )
        writer.endObject()
    }
}
