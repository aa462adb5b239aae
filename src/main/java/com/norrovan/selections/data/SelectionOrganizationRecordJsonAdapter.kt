/*
 * Reads a grouped organization record whose results can only be parsed once its selectable type is
 * known. It makes two passes over the same object. First, a peeked copy from peekJson finds the
 * type without consuming input. Then the real reader collects the id, the results parsed by
 * SelectableListParser for that type, and an optional profile. The key table is passed in by the
 * caller, and this code treats index 0 as id, 1 as the type, 2 as results and 3 as profile.
 * Writing is refused.
 */
package com.norrovan.selections.data

import com.squareup.moshi.FromJson
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.ToJson
import com.squareup.moshi.internal.Util
import app.provider.ValueProvider
import app.selections.FeatureType
import app.selection2.RecipientKind

class SelectionOrganizationRecordJsonAdapter(private val featureType: FeatureType, private val options: JsonReader.Options) : ValueProvider {

    override val value2: Any
        get() = this

    @FromJson
    @Synchronized
    fun fromJson(jsonReader: JsonReader, participantAdapter: JsonAdapter<SelectableListResult.SelectableParticipantResult>, orgAdapter: JsonAdapter<SelectableListResult.SelectableOrganizationResult>, exhibitorOrgAdapter: JsonAdapter<SelectableListResult.SelectableExhibitorOrganizationResult>, selectableAdapter: JsonAdapter<RecipientKind>, profileAdapter: JsonAdapter<Map<String, Any?>>): SelectableOrganizationGroup.SelectableOrganizationGroupedRecord {
        var type: RecipientKind? = null
        var id: String? = null
        var groups: List<SelectableListResult>? = null
        var extra: Map<String, Any?>? = null

        // The results are parsed according to the selectable type, so it is read first from a peeked copy.
        val copiedReader = jsonReader.peekJson()
        copiedReader.beginObject()
        while (copiedReader.hasNext()) {
            // Other indexes are matched names, so only their value needs skipping; -1 leaves the
            // name unread, hence skipName first.
            when (copiedReader.selectName(options)) {
                1 -> type = selectableAdapter.fromJson(copiedReader)
                        ?: throw Util.unexpectedNull("selectableType", "selectableType", copiedReader)
                -1 -> {
                    copiedReader.skipName()
                    copiedReader.skipValue()
                }
                else -> copiedReader.skipValue()
            }
        }
        copiedReader.endObject()
        // A missing type key fails here, after the whole copy has been scanned and before the real
        // reader moves.
        type = type ?: throw Util.unexpectedNull("selectableType", "selectableType", copiedReader)

        jsonReader.beginObject()
        while (jsonReader.hasNext()) {
            when (jsonReader.selectName(options)) {
                0 -> id = jsonReader.nextString()
                        ?: throw Util.unexpectedNull("", "", jsonReader)
                1 -> {
                    // Selection type has been already parsed
                    jsonReader.skipValue()
                }
                2 -> groups = SelectableListParser.parseSelectableList(type, jsonReader, participantAdapter, orgAdapter, exhibitorOrgAdapter, featureType)
                // A JSON null profile is consumed and left null, which later becomes an empty map.
                3 -> extra = if (jsonReader.peek() == JsonReader.Token.NULL) jsonReader.nextNull()
                else profileAdapter.fromJson(jsonReader)
                -1 -> {
                    // Unknown name, skip it.
                    jsonReader.skipName()
                    jsonReader.skipValue()
                }
                else -> jsonReader.skipValue()
            }
        }
        jsonReader.endObject()
        id = id ?: throw Util.unexpectedNull("", "", jsonReader)
        // Results are required. recipientsCount is taken from the size of the parsed list, so an
        // empty results array gives 0.
        val result = groups ?: throw Util.unexpectedNull("results", "results", jsonReader)
        return SelectableOrganizationGroup.SelectableOrganizationGroupedRecord(
                id,
                recipientType = type!!,
                recipients = result.toList(),
                profile = extra ?: emptyMap(),
                recipientsCount = result.size)
    }


    @ToJson
    @Synchronized
    fun toJson(jsonWriter: JsonWriter, orgRecord: SelectableOrganizationGroup.SelectableOrganizationGroupedRecord?) {
        throw UnsupportedOperationException("toJson is not supported")
    }
}
