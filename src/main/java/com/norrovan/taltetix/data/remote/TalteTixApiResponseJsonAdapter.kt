/*
 * Converts TalteTixApiResponse to and from JSON and reads its AgendaRef entries. The response
 * adapter requires agendas, metas, sponsors and agendaMembers to be present and non-null, while
 * divisions and talteTixGrouping may be absent or null. The AgendaRef adapter reads each agenda
 * object twice: once through a peeked copy for the item's fields and once directly for its id
 * lists. It cannot write.
 */
package com.norrovan.taltetix.data.remote

import app.api.TalteTixGrouping
import com.norrovan.taltetix.data.TalteTixItemData
import com.norrovan.taltetix.data.TalteTixMetaDataResponse
import com.norrovan.taltetix.data.TalteTixParticipationData
import com.norrovan.taltetix.data.TalteTixSponsorData
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

/**
 * Reads and writes TalteTixApiResponse: the four lists are required, divisions defaults to empty
 * and the grouping to none.
 */
class TalteTixApiResponseJsonAdapter(moshi: Moshi) : JsonAdapter<TalteTixApiResponse>() {
    /**
     * The option order fixes the selectName indices in fromJson, 0 for agendas through 5 for
     * talteTixGrouping, so reordering the names means reordering the when branches too.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("agendas", "metas", "sponsors", "agendaMembers", "divisions", "talteTixGrouping")
    private val agendasAdapter: JsonAdapter<List<TalteTixApiResponse.AgendaRef>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, TalteTixApiResponse.AgendaRef::class.java))
    private val metasAdapter: JsonAdapter<List<TalteTixMetaDataResponse>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, TalteTixMetaDataResponse::class.java))
    private val sponsorsAdapter: JsonAdapter<List<TalteTixSponsorData>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, TalteTixSponsorData::class.java))
    private val membersAdapter: JsonAdapter<List<SpeakerResponse>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, SpeakerResponse::class.java))
    private val divisionsAdapter: JsonAdapter<List<DivisionData>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, DivisionData::class.java))
    /**
     * The grouping adapter is used as is for reading and wrapped in nullSafe for writing a
     * possibly null grouping.
     */
    private val groupingAdapter: JsonAdapter<TalteTixGrouping> = moshi.adapter(TalteTixGrouping::class.java)

    override fun fromJson(reader: JsonReader): TalteTixApiResponse {
        var agendas: List<TalteTixApiResponse.AgendaRef>? = null
        var metas: List<TalteTixMetaDataResponse>? = null
        var sponsors: List<TalteTixSponsorData>? = null
        var members: List<SpeakerResponse>? = null
        var divisions: List<DivisionData>? = null
        var grouping: TalteTixGrouping? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // Each required list throws unexpectedNull on an explicit JSON null here, and
                // missingProperty after endObject when its key is absent.
                0 -> agendas = agendasAdapter.fromJson(reader) ?: throw Util.unexpectedNull("agendas", "agendas", reader)
                1 -> metas = metasAdapter.fromJson(reader) ?: throw Util.unexpectedNull("metas", "metas", reader)
                2 -> sponsors = sponsorsAdapter.fromJson(reader) ?: throw Util.unexpectedNull("sponsors", "sponsors", reader)
                3 -> members = membersAdapter.fromJson(reader) ?: throw Util.unexpectedNull("agendaMembers", "agendaMembers", reader)
                // A null result from either adapter is kept: divisions then falls back to an empty
                // list below, and grouping stays null.
                4 -> divisions = divisionsAdapter.fromJson(reader)
                5 -> grouping = groupingAdapter.fromJson(reader)
                else -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Absent required lists are checked in argument order, so with both agendas and metas
        // missing, the error names agendas.
        return TalteTixApiResponse(
            agendas ?: throw Util.missingProperty("agendas", "agendas", reader),
            metas ?: throw Util.missingProperty("metas", "metas", reader),
            sponsors ?: throw Util.missingProperty("sponsors", "sponsors", reader),
            members ?: throw Util.missingProperty("agendaMembers", "agendaMembers", reader),
            divisions ?: emptyList(),
            grouping,
        )
    }

    override fun toJson(writer: JsonWriter, value: TalteTixApiResponse?) {
        // A null value throws IllegalArgumentException; the four required lists and divisions are
        // always written, even when empty.
        requireNotNull(value) { "value was null! Wrap in .nullSafe() to write nullable values." }
        writer.beginObject()
        writer.name("agendas")
        agendasAdapter.toJson(writer, value.agendas)
        writer.name("metas")
        metasAdapter.toJson(writer, value.metas)
        writer.name("sponsors")
        sponsorsAdapter.toJson(writer, value.sponsors)
        writer.name("agendaMembers")
        membersAdapter.toJson(writer, value.agendaMembers)
        writer.name("divisions")
        divisionsAdapter.toJson(writer, value.divisions)
        writer.name("talteTixGrouping")
        // nullSafe lets a null grouping pass without throwing.
        groupingAdapter.nullSafe().toJson(writer, value.talteTixGrouping)
        writer.endObject()
    }
}

/**
 * Reads and writes TalteTixApiResponse.AgendaRef: the item's own fields sit inline in the same
 * object as its metaIds, sponsors and participations.
 */
class TalteTixApiResponse_AgendaRefJsonAdapter(moshi: Moshi) : JsonAdapter<TalteTixApiResponse.AgendaRef>() {
    /**
     * Only these three keys are read into locals; the item's own keys fall to the else branch and
     * are skipped, because the item has already been built from the peeked copy.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("metaIds", "sponsors", "participations")
    private val itemAdapter: JsonAdapter<TalteTixItemData> = moshi.adapter(TalteTixItemData::class.java)
    private val idsAdapter: JsonAdapter<List<String>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java))
    private val participationsAdapter: JsonAdapter<List<TalteTixParticipationData>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, TalteTixParticipationData::class.java))

    override fun fromJson(reader: JsonReader): TalteTixApiResponse.AgendaRef {
        // The item is read from a peeked copy of the same object, then the rest from the reader.
        val item = itemAdapter.fromJson(reader.peekJson())
            ?: throw Util.unexpectedNull("agendaItemData", "agendaItemData", reader)
        var metaIds: List<String>? = null
        var sponsors: List<String>? = null
        var participations: List<TalteTixParticipationData>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // Absent or null metaIds becomes an empty list, while sponsors and participations
                // stay null; sponsors reuses the String list adapter.
                0 -> metaIds = idsAdapter.fromJson(reader)
                1 -> sponsors = idsAdapter.fromJson(reader)
                2 -> participations = participationsAdapter.fromJson(reader)
                else -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return TalteTixApiResponse.AgendaRef(item, metaIds ?: emptyList(), sponsors, participations)
    }

    override fun toJson(writer: JsonWriter, value: TalteTixApiResponse.AgendaRef?) {
        // Writing an AgendaRef always throws, so any serialization that reaches this adapter
        // fails.
        throw UnsupportedOperationException("toJson not supported")
    }
}
