/*
 * Reads and writes AddToScheduleListResponse as a JSON object with a single agendaMap key whose
 * value is an object of agenda entries. The map adapter comes from Moshi for the parameterized
 * type Map<String, AddToScheduleAgenda>, so each entry value is handled by the agenda's own
 * adapter.
 */
package com.norrovan.bravano.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class AddToScheduleListResponseJsonAdapter(moshi: Moshi) : JsonAdapter<AddToScheduleListResponse>() {

    private val options: Options = Options.of("agendaMap")

    /**
     * Given agendaMap holding an object with a key a1, a1 becomes a map key and its nested object
     * one AddToScheduleAgenda.
     */
    private val mapOfStringAddToScheduleAgendaAdapter:
            JsonAdapter<Map<String, AddToScheduleAgenda>> =
        moshi.adapter(
                Types.newParameterizedType(Map::class.java, String::class.java,
                    AddToScheduleAgenda::class.java), emptySet(), "agendaMap")

    override fun fromJson(reader: JsonReader): AddToScheduleListResponse {
        var agendaMap: Map<String, AddToScheduleAgenda>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 ->
                agendaMap = mapOfStringAddToScheduleAgendaAdapter.fromJson(reader) ?: throw Util
                    .unexpectedNull("agendaMap", "agendaMap", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // An empty JSON object for agendaMap is accepted and gives an empty map; only an absent
        // key or a null value throws.
        return AddToScheduleListResponse(
                agendaMap = agendaMap ?: throw Util.missingProperty("agendaMap", "agendaMap",
                    reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: AddToScheduleListResponse?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to " + "write nullable values.")
        }
        writer.beginObject()
        writer.name("agendaMap")
        mapOfStringAddToScheduleAgendaAdapter.toJson(writer, value.agendaMap)
        writer.endObject()
    }

    /**
     * 47 equals the label length: 21 prefix characters, 25 for the type name, 1 parenthesis.
     */
    override fun toString(): String = buildString(47) {
        append("GeneratedJsonAdapter(").append("AddToScheduleListResponse").append(')')
    }
}
