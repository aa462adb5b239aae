/*
 * Converts SelectionListResponse to and from JSON with Moshi, handing each of the three fields to
 * its own adapter that is built once from the Moshi instance. Reading walks the object's keys
 * once, fills three nullable locals and builds the response only after the object closes, so key
 * order in the input does not matter. Writing emits the same three names in a fixed order.
 */
package app.selection2

import com.norrovan.selections.data.SelectionActorDetails
import com.norrovan.selections.data.SelectionInboundOutboundResponse
import com.norrovan.selections.data.SelectionSenderDetails
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

/** Reads and writes SelectionListResponse; actor, sender and inboundOutboundMap are required. */
class SelectionListResponseJsonAdapter(moshi: Moshi) : JsonAdapter<SelectionListResponse>() {
    /**
     * The order here fixes the indices that selectName returns: 0 is actor, 1 is sender, 2 is
     * inboundOutboundMap.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("actor", "sender", "inboundOutboundMap")
    private val actorAdapter: JsonAdapter<SelectionActorDetails> = moshi.adapter(SelectionActorDetails::class.java, emptySet(), "actor")
    private val senderAdapter: JsonAdapter<SelectionSenderDetails> = moshi.adapter(SelectionSenderDetails::class.java, emptySet(), "sender")
    /**
     * The map's type has to be built with Types.newParameterizedType, because a class literal
     * alone cannot carry the key and value types.
     */
    private val mapAdapter: JsonAdapter<Map<String, SelectionInboundOutboundResponse>> = moshi.adapter(
        Types.newParameterizedType(Map::class.java, String::class.java, SelectionInboundOutboundResponse::class.java), emptySet(), "inboundOutboundMap")

    override fun fromJson(reader: JsonReader): SelectionListResponse {
        var actor: SelectionActorDetails? = null
        var sender: SelectionSenderDetails? = null
        var map: Map<String, SelectionInboundOutboundResponse>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // A repeated key overwrites the earlier value, so the last occurrence wins.
            when (reader.selectName(options)) {
                // An explicit JSON null for a required field fails here with unexpectedNull. A
                // field that is simply absent fails later, at the end of the object, with
                // missingProperty.
                0 -> actor = actorAdapter.fromJson(reader) ?: throw Util.unexpectedNull("actor", "actor", reader)
                1 -> sender = senderAdapter.fromJson(reader) ?: throw Util.unexpectedNull("sender", "sender", reader)
                2 -> map = mapAdapter.fromJson(reader) ?: throw Util.unexpectedNull("inboundOutboundMap", "inboundOutboundMap", reader)
                -1 -> {
                    // For a name not in options, selectName returns -1 without consuming it, so
                    // the name and then its value are both skipped; unknown keys are ignored.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // For example, {"actor":{…},"sender":{…}} with no map key reaches this point with map
        // still null and throws missingProperty for inboundOutboundMap.
        return SelectionListResponse(
            actor ?: throw Util.missingProperty("actor", "actor", reader),
            sender ?: throw Util.missingProperty("sender", "sender", reader),
            map ?: throw Util.missingProperty("inboundOutboundMap", "inboundOutboundMap", reader),
        )
    }

    override fun toJson(writer: JsonWriter, value: SelectionListResponse?) {
        // A null value is rejected rather than written as JSON null.
        if (value == null) throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("actor")
        actorAdapter.toJson(writer, value.actor)
        writer.name("sender")
        senderAdapter.toJson(writer, value.sender)
        writer.name("inboundOutboundMap")
        mapAdapter.toJson(writer, value.inboundOutboundMap)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(SelectionListResponse)"
}
