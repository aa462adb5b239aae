/*
 * Reads a selection list response object through Moshi: it takes the actor and the first entry of
 * the senderMap object, then builds a SelectionListResponse from the actor plus that entry's
 * sender and inboundOutboundMap. Moshi supplies the two nested adapters as extra parameters of the
 * @FromJson method. Writing is refused.
 */
package com.norrovan.selections.data

import com.squareup.moshi.FromJson
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.ToJson
import com.squareup.moshi.internal.Util
import errors.IllegalStateError
import app.provider.ValueProvider
import app.selection2.SelectionListResponse

class SelectionListJsonAdapter : ValueProvider {

    private val options: JsonReader.Options = JsonReader.Options.of("actor", "senderMap")

    override val value2: Any
        get() = this

    @FromJson
    @Synchronized
    fun fromJson(jsonReader: JsonReader, actorJsonAdapter: JsonAdapter<SelectionActorDetails?>, inboundOutboundMapAdapter: JsonAdapter<Map<String, SenderSelectionsDetails>?>): SelectionListResponse? {
        var actor: SelectionActorDetails? = null
        var inboundOutboundMap: Map<String, SenderSelectionsDetails>? = null
        jsonReader.beginObject()
        while (jsonReader.hasNext()) {
            when (jsonReader.selectName(options)) {
                0 -> actor = actorJsonAdapter.fromJson(jsonReader)
                1 -> inboundOutboundMap = inboundOutboundMapAdapter.fromJson(jsonReader)
                else -> {
                    // selectName leaves an unmatched name unread, so the name is skipped before
                    // its value.
                    jsonReader.skipName()
                    jsonReader.skipValue()
                }
            }
        }
        jsonReader.endObject()
        // Only the first map entry is used and its key is dropped. A missing, null or empty
        // senderMap throws here, before the actor is checked.
        val (_, selectionMap) = inboundOutboundMap?.entries?.firstOrNull() ?: throw IllegalStateError("Sender details not found inside selection response")
        return SelectionListResponse(actor
                ?: throw Util.missingProperty("actor", "actor", jsonReader), selectionMap.sender, selectionMap.inboundOutboundMap)
    }

    @ToJson
    @Synchronized
    fun toJson(jsonWriter: JsonWriter, response: SelectionListResponse?) {
        throw UnsupportedOperationException("toJson is not supported")
    }
}
