/*
 * Turns one JSON object into a caller-defined result T by reading that object twice. A peeked copy
 * of the reader first collects the group type, the sponsored group type and the selectable type.
 * The real reader then parses the two lists, which need those values to choose between a grouped
 * and an ungrouped parse, and the three counts. Implementers supply the field options, the record
 * adapter, the filter and createSelectionRecipientList, which builds T. Moshi passes in the
 * delegate adapters. The on...() hooks default to no-ops and run at fixed points between the field
 * checks.
 */
package com.norrovan.selectable.common

import com.norrovan.selections.data.SelectableListParser
import com.norrovan.selections.data.SelectableListResult.SelectableExhibitorOrganizationResult
import com.norrovan.selections.data.SelectableListResult.SelectableOrganizationResult
import com.norrovan.selections.data.SelectableListResult.SelectableParticipantResult
import com.norrovan.selections.data.SelectableOrganizationGroup.SelectableOrganizationGroupedRecord
import com.norrovan.selections.data.SelectionOrganizationRecordJsonAdapter
import com.squareup.moshi.FromJson
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.ToJson
import errors.IllegalStateError
import app.selections.FeatureType
import app.selection2.RecipientKind
import app.selection2.SelectableListState
import app.selection2.SelectableListState.GroupedSelectableListState
import app.selection2.SelectableListState.UngroupedSelectableListState

interface SelectableListResponseJsonAdapterType<T> {
    /**
     * Reads a JSON array one element at a time, passing each to organizationRecordAdapter together
     * with the delegate adapters, and returns a read-only copy. That adapter takes
     * exhibitorAdapter before selectableAdapter. An empty array gives an empty list.
     */
    private fun readSelectableList(
        reader: JsonReader,
        participantAdapter: JsonAdapter<SelectableParticipantResult>,
        orgAdapter: JsonAdapter<SelectableOrganizationResult>,
        selectableAdapter: JsonAdapter<RecipientKind>,
        exhibitorAdapter: JsonAdapter<SelectableExhibitorOrganizationResult>,
        profileAdapter: JsonAdapter<Map<String, Any?>>
    ): List<SelectableOrganizationGroupedRecord> {
        reader.beginArray()
        val records = mutableListOf<SelectableOrganizationGroupedRecord>()
        while (reader.hasNext()) {
            records.add(
                organizationRecordAdapter.fromJson(
                    reader, participantAdapter, orgAdapter, exhibitorAdapter, selectableAdapter, profileAdapter
                )
            )
        }
        reader.endArray()
        return records
            .toList()
    }

    /**
     * Moshi treats this as an adapter method and fills each JsonAdapter parameter with an adapter
     * for that type. On success the reader ends just past the object.
     */
    @FromJson
    fun fromJson(
        jsonReader: JsonReader,
        participantAdapter: JsonAdapter<SelectableParticipantResult>,
        orgAdapter: JsonAdapter<SelectableOrganizationResult>,
        selectableAdapter: JsonAdapter<RecipientKind>,
        exhibitorAdapter: JsonAdapter<SelectableExhibitorOrganizationResult>,
        profileAdapter: JsonAdapter<Map<String, Any?>>
    ): T {
        // Peek ahead to read the group types and the selectable type before the lists are parsed
        val peeked = jsonReader.peekJson()
        // The peek pass works on a copy, so jsonReader stays at the start of the object. This lets
        // the type fields appear anywhere, even after the lists they control.
        peeked.beginObject()
        var groupType: String? = null
        var sponsoredGroupType: String? = null
        var selectableType: RecipientKind? = null
        while (peeked.hasNext()) {
            // selectName gives the position of the name in fieldOptions, or -1. On -1 the name is
            // left unconsumed, which is why the unknown branch skips the name before its value.
            val index = peeked.selectName(fieldOptions)
            // For every field the hooks run in a fixed order: onGroupTypeFieldRead always,
            // onSelectableTypeFieldRead for any index but 0, and onSponsoredGroupTypeFieldRead for
            // any index but 0 and 1.
            onGroupTypeFieldRead()
            if (index == 0) {
                // A JSON null is consumed and kept as null, which later selects the ungrouped
                // parse for the main list.
                groupType = if (peeked.peek() == JsonReader.Token.NULL) {
                    peeked.nextNull<String>()
                    null
                } else {
                    peeked.nextString()
                }
                continue
            }
            onSelectableTypeFieldRead()
            if (index == 1) {
                // Parsed by the delegate adapter; it is needed only when a list has no group type.
                selectableType = selectableAdapter.fromJson(peeked)
                continue
            }
            onSponsoredGroupTypeFieldRead()
            if (index == 6) {
                sponsoredGroupType = if (peeked.peek() == JsonReader.Token.NULL) {
                    peeked.nextNull<String>()
                    null
                } else {
                    peeked.nextString()
                }
                continue
            }
            if (index == -1) {
                peeked.skipName()
                peeked.skipValue()
                continue
            }
            // Indices 2 to 5 and 7 are read in the second pass, so here their values are skipped.
            peeked.skipValue()
        }
        peeked.endObject()
        jsonReader.beginObject()
        // Results of the second pass: both lists and the two recipient counts must be set by the
        // end, while requestsLimit may stay null.
        var selectionList: SelectableListState? = null
        var sponsoredRecipientList: SelectableListState? = null
        var requestsLimit : Int? = null
        var totalRecipients: Int? = null
        var filteredRecipients: Int? = null
        while (jsonReader.hasNext()) {
            val index = jsonReader.selectName(fieldOptions)
            onFieldNameRead()
            if (index == 2) {
                // With a group type, only ORGANIZATION is accepted and gives grouped records; for
                // example, an array of 3 records gives a grouped state with size 3. Any other
                // group type throws.
                if (groupType != null) {
                    selectionList = when (groupType) {
                        "ORGANIZATION" -> {
                            val records = readSelectableList(jsonReader, participantAdapter, orgAdapter, selectableAdapter, exhibitorAdapter, profileAdapter)
                            GroupedSelectableListState(records.toList(), records.size)
                        }

                        else -> throw IllegalStateError("Unknown groupType $groupType")
                    }
                } else {
                    // Without a group type the list is parsed by the selectable type and
                    // selectableFilter. If the selectable type was not found either, the object
                    // cannot be read.
                    if (selectableType != null) {
                        val result = SelectableListParser.parseSelectableList(
                            selectableType,
                            jsonReader,
                            participantAdapter,
                            orgAdapter,
                            exhibitorAdapter,
                            selectableFilter
                        )
                        selectionList = UngroupedSelectableListState(result.toList(), result.size)
                    } else {
                        throw IllegalStateError("selectableType not found when there is no group type")
                    }
                }
                continue
            }
            // The later hooks follow the same pattern: onTotalRecipientsFieldRead fires for any
            // index but 2, onTotalRecipientsFieldStart for any index but 2 and 3, and so on down
            // the chain.
            onTotalRecipientsFieldRead()

            if (index == 3) {
                // A value that is not a number, such as null, is skipped, which leaves the limit
                // null.
                if (jsonReader.peek() == JsonReader.Token.NUMBER) {
                    requestsLimit = jsonReader.nextInt()
                } else {
                    jsonReader.skipValue()
                }
                continue
            }
            onTotalRecipientsFieldStart()

            if (index == 4) {
                // nextInt fails on null or non-numeric values, so this count must be a number, as
                // must the one at index 5.
                totalRecipients = jsonReader.nextInt()
                continue
            }
            onFilteredRecipientsFieldStart()

            if (index == 5) {
                filteredRecipients = jsonReader.nextInt()
                continue
            }
            onGroupTypeFieldEnd()

            if (index == 7) {
                // The sponsored list follows the same rules as the main list, but keys on the
                // sponsored group type; it shares the main selectable type.
                if (sponsoredGroupType != null) {
                    sponsoredRecipientList = when (sponsoredGroupType) {
                        "ORGANIZATION" -> {
                            val records = readSelectableList(jsonReader, participantAdapter, orgAdapter, selectableAdapter, exhibitorAdapter, profileAdapter)
                            GroupedSelectableListState(records.toList(), records.size)
                        }

                        else -> throw IllegalStateError("Unknown sponsored groupType $sponsoredGroupType")
                    }
                } else {
                    if (selectableType != null) {
                        val result = SelectableListParser.parseSelectableList(
                            selectableType,
                            jsonReader,
                            participantAdapter,
                            orgAdapter,
                            exhibitorAdapter,
                            selectableFilter
                        )
                        sponsoredRecipientList = UngroupedSelectableListState(result.toList(), result.size)
                    } else {
                        throw IllegalStateError("selectableType not found when there is no group type")
                    }
                }
                continue
            }
            if (index == -1) {
                jsonReader.skipName()
                jsonReader.skipValue()
                continue
            }
            // Indices 0, 1 and 6 were already read in the peek pass, so their values are skipped
            // now.
            jsonReader.skipValue()
        }
        jsonReader.endObject()
        // Both lists, totalRecipients and filteredRecipients are required, and a missing one
        // throws IllegalStateError; requestsLimit passes through as null.
        return createSelectionRecipientList(
            selectionList ?: throw IllegalStateError("Could not parse selectionRecipientList"),
            sponsoredRecipientList?: throw IllegalStateError("Could not parse selectionRecipientList"),
            requestsLimit,
            totalRecipients ?: throw IllegalStateError("expected totalRecipients as non null but found null"),
            filteredRecipients ?: throw IllegalStateError("expected filteredRecipients as non null but found null"),
        )
    }

    @ToJson
    fun toJson(
        jsonWriter: JsonWriter,
        selectableRecipientList: T
    ): Unit {
        // Only reading is supported; any attempt to write T throws.
        throw UnsupportedOperationException("toJson is not supported")
    }

    /**
     * Must list the field names so that their positions 0 to 7 match the index branches in
     * fromJson; a mismatch routes values to the wrong branch.
     */
    val fieldOptions: JsonReader.Options

    /**
     * Builds T from the parsed pieces; it is called once, after the whole object has been read.
     */
    fun createSelectionRecipientList(
        selectableListState: SelectableListState,
        sponsoredSelectableListState: SelectableListState,
        requestsLimit: Int?,
        totalRecipients: Int,
        filteredRecipients: Int,
    ): T

    /**
     * Reads each element of a grouped array in readSelectableList.
     */
    val organizationRecordAdapter: SelectionOrganizationRecordJsonAdapter

    /**
     * Passed to the ungrouped parse of both lists.
     */
    val selectableFilter: FeatureType


    /**
     * These default no-ops let implementers observe progress through fromJson without changing how
     * it parses.
     */
    fun onGroupTypeFieldRead() = Unit
    fun onSponsoredGroupTypeFieldRead() = Unit
    fun onSelectableTypeFieldRead() = Unit
    fun onFieldNameRead() = Unit
    fun onGroupTypeFieldEnd() = Unit
    fun onTotalRecipientsFieldRead() = Unit
    fun onTotalRecipientsFieldStart() = Unit
    fun onFilteredRecipientsFieldStart() = Unit
}
