/*
 * Converts InitiateTransferResponse to and from a JSON object keyed "receiver" and "transferDate".
 * fromJson collects the keys in any order into nullable locals, hands the nested receiver object
 * to a TicketTransferReceiver adapter and the date to a String adapter, and builds the result only
 * after the object is closed. Both fields are required, and toJson writes them in a fixed order.
 */
package com.norrovan.feature.melveza.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class InitiateTransferResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<InitiateTransferResponse>() {

    /**
     * selectName returns the position in this list, which the when branches in fromJson match as 0
     * and 1.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("receiver", "transferDate")

    private val receiverAdapter: JsonAdapter<TicketTransferReceiver> =
        moshi.adapter(TicketTransferReceiver::class.java, emptySet(), "receiver")

    private val transferDateAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "transferDate")

    override fun toString(): String = "GeneratedJsonAdapter(InitiateTransferResponse)"

    override fun fromJson(reader: JsonReader): InitiateTransferResponse {
        reader.beginObject()

        var receiver: TicketTransferReceiver? = null
        var transferDate: String? = null

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // An explicit JSON null throws at once, before the rest of the object is read.
                    receiver = receiverAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull(
                            "receiver_",
                            "receiver",
                            reader
                        )
                }

                1 -> {
                    transferDate = transferDateAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull(
                            "transferDate",
                            "transferDate",
                            reader
                        )
                }

                -1 -> {
                    // Reached for keys not in options; skipName is needed because an unmatched
                    // name is left unread.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }

        reader.endObject()

        // An absent key leaves its local null and fails here; for example, an object with only
        // "receiver" reports transferDate as missing.
        return InitiateTransferResponse(
            receiver = receiver ?: throw Util.missingProperty(
                "receiver_",
                "receiver",
                reader
            ),
            transferDate = transferDate ?: throw Util.missingProperty(
                "transferDate",
                "transferDate",
                reader
            ),
        )
    }

    override fun toJson(
        writer: JsonWriter,
        value: InitiateTransferResponse?
    ) {
        // Refuses null; wrap the adapter with nullSafe() to allow it.
        if (value == null) {
            throw NullPointerException(
                "value was null! Wrap in .nullSafe() to write nullable values."
            )
        }

        writer.beginObject()
        writer.name("receiver")
        receiverAdapter.toJson(writer, value.receiver)
        writer.name("transferDate")
        transferDateAdapter.toJson(writer, value.transferDate)
        writer.endObject()
    }
}
