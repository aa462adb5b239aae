/*
 * Converts SelectionInboundOutboundResponse to and from a JSON object with the optional keys
 * inbound and outbound. fromJson has no unexpectedNull or missingProperty checks: each slot starts
 * as null and keeps whatever the inner adapter returns.
 */
package com.norrovan.selections.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class SelectionInboundOutboundResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<SelectionInboundOutboundResponse>() {
    private val options: JsonReader.Options = JsonReader.Options.of(*(arrayOf("inbound", "outbound")))
    private val inboundAdapter: JsonAdapter<InboundSelection> = moshi.adapter(InboundSelection::class.java, emptySet(), "inbound")
    private val outboundAdapter: JsonAdapter<OutboundSelection> = moshi.adapter(OutboundSelection::class.java, emptySet(),
        "outbound")



    /**
     * Example: {} yields a response with both fields null, and an unknown key such as "meta" is
     * skipped.
     */
    override fun fromJson(reader: JsonReader): SelectionInboundOutboundResponse {
        var result0: InboundSelection? = null
        var result1: OutboundSelection? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                0 -> {
                    result0 = this.inboundAdapter.fromJson(reader)
                }
                1 -> {
                    result1 = this.outboundAdapter.fromJson(reader)
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return SelectionInboundOutboundResponse(result0, result1)
    }

    /**
     * Both keys are always written; the possibly null fields are handed unchanged to the inner
     * adapters, which decide how null is written.
     */
    override fun toJson(writer: JsonWriter, value: SelectionInboundOutboundResponse?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("inbound")
        this.inboundAdapter.toJson(writer, value.inbound)
        writer.name("outbound")
        this.outboundAdapter.toJson(writer, value.outbound)
        writer.endObject()
    }

    /**
     * 54 matches the label's length.
     */
    override fun toString(): String {
        return StringBuilder(54).run {
            append("GeneratedJsonAdapter(SelectionInboundOutboundResponse)")
            toString()
        }
    }
}
