/*
 * Converts ScheduleListingResponse to and from a JSON object with four keys, each value handled by
 * an adapter fetched from Moshi when this adapter is built. Reading collects values into nullable
 * locals and records in a bit mask which defaulted properties were present. It then either calls
 * the constructor directly or, when a default is needed, calls a synthetic defaults constructor
 * found by reflection and cached. Writing emits all four keys in declaration order.
 */
package com.norrovan.meetings.data.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import participation.ProgramConfiguration

internal class ScheduleListingResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ScheduleListingResponse>() {
    /**
     * selectName returns the index of the matched name here, so the order must stay in step with
     * the when branches and mask bits in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("meetings", "programDetailsMap",
        "registeredParticipantsInEventOrganization", "agendaIdVsOverlappingAgendaIds")

    private val participantAgendasAdapter: JsonAdapter<List<ScheduleProgramAgenda>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, ScheduleProgramAgenda::class.java),
        emptySet(), "participantAgendas")

    private val programDetailsMapAdapter: JsonAdapter<Map<String, ProgramConfiguration>> =
        moshi.adapter(Types.newParameterizedType(Map::class.java, String::class.java,
        ProgramConfiguration::class.java), emptySet(), "programDetailsMap")

    /**
     * The boxed Integer type is requested so the value can be null, matching the Int? property.
     */
    private val registeredParticipantsInEventOrganizationAdapter: JsonAdapter<Int?> =
        moshi.adapter(Int::class.javaObjectType, emptySet(),
        "registeredParticipantsInEventOrganization")

    private val agendaIdVsOverlappingAgendaIdsAdapter: JsonAdapter<Map<String, Set<String>>> =
        moshi.adapter(Types.newParameterizedType(Map::class.java, String::class.java,
            Types.newParameterizedType(Set::class.java, String::class.java)), emptySet(),
        "agendaIdVsOverlappingAgendaIds")

    /**
     * Holds the defaults constructor after its first reflective lookup; Volatile makes the cached
     * reference visible across threads, and a race at worst repeats the lookup.
     */
    @Volatile
    private var constructorRef: Constructor<ScheduleListingResponse>? = null

    override fun toString(): String = buildString(45) {
        append("GeneratedJsonAdapter(")
        append("ScheduleListingResponse")
        append(')')
    }

    override fun fromJson(reader: JsonReader): ScheduleListingResponse {
        var participantAgendas: List<ScheduleProgramAgenda>? = null
        var programDetailsMap: Map<String, ProgramConfiguration>? = null
        var registeredParticipantsInEventOrganization: Int? = null
        var agendaIdVsOverlappingAgendaIds: Map<String, Set<String>>? = null
        // All bits start set; bit 2 (value 4) is cleared when the count key is read and bit 3
        // (value 8) when the overlap key is read, so a bit still set tells the defaults
        // constructor to use that property's default.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An absent key and a JSON null both leave null here, because these two properties
                // are nullable and have no default.
                0 -> participantAgendas = participantAgendasAdapter.fromJson(reader)
                1 -> programDetailsMap = programDetailsMapAdapter.fromJson(reader)
                2 -> {
                    registeredParticipantsInEventOrganization = registeredParticipantsInEventOrganizationAdapter.fromJson(reader)
                    mask0 = mask0 and 4.inv()
                }
                3 -> {
                    // The overlap map may be left out but may not be null: an explicit null throws
                    // even though the property has a default.
                    agendaIdVsOverlappingAgendaIds = agendaIdVsOverlappingAgendaIdsAdapter.fromJson(reader) ?: throw Util.unexpectedNull("agendaIdVsOverlappingAgendaIds",
                        "agendaIdVsOverlappingAgendaIds", reader)
                    mask0 = mask0 and 8.inv()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 12.inv() is the mask with bits 2 and 3 cleared, which means both defaulted keys appeared
        // and no default is needed; for example, a body with all four keys gives -1 and 4.inv()
        // and 8.inv() = 12.inv(). The cast holds because branch 3 never stores null.
        return if (mask0 == 12.inv()) {
            ScheduleListingResponse(
                participantAgendas = participantAgendas,
                programDetailsMap = programDetailsMap,
                registeredParticipantsInEventOrganization = registeredParticipantsInEventOrganization,
                agendaIdVsOverlappingAgendaIds = agendaIdVsOverlappingAgendaIds as Map<String, Set<String>>
            )
        } else {
            // The parameter types list the four properties, then the int mask and the marker type,
            // matching the defaults constructor that Kotlin generates, so this list must change
            // whenever the data class's properties change.
            val localConstructor = constructorRef ?:
                ScheduleListingResponse::class.java.getDeclaredConstructor(List::class.java,
                    Map::class.java, Integer::class.javaObjectType, Map::class.java, Int::class.java,
                    Util.DEFAULT_CONSTRUCTOR_MARKER)
                   .also { constructorRef = it }
            // Example: if only registeredParticipantsInEventOrganization is missing, bit 2 stays
            // set, the null count is passed and the constructor puts 0 in its place; the trailing
            // null fills the marker parameter.
            localConstructor.newInstance(participantAgendas, programDetailsMap,
                registeredParticipantsInEventOrganization, agendaIdVsOverlappingAgendaIds, mask0,
                null)
        }
    }

    override fun toJson(writer: JsonWriter, value: ScheduleListingResponse?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("meetings")
        participantAgendasAdapter.toJson(writer, value.participantAgendas)
        writer.name("programDetailsMap")
        programDetailsMapAdapter.toJson(writer, value.programDetailsMap)
        writer.name("registeredParticipantsInEventOrganization")
        registeredParticipantsInEventOrganizationAdapter.toJson(writer,
                value.registeredParticipantsInEventOrganization)
        writer.name("agendaIdVsOverlappingAgendaIds")
        agendaIdVsOverlappingAgendaIdsAdapter.toJson(writer, value.agendaIdVsOverlappingAgendaIds)
        writer.endObject()
    }
}
