/*
 * Reads and writes TicketTransferReceiver as a JSON object whose only recognised key is
 * "firstName". fromJson ignores any other keys and fails if firstName is absent or null, while
 * toJson writes exactly that one key. The adapter is visible only within its module.
 */
package com.norrovan.feature.melveza.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class TicketTransferReceiverJsonAdapter(
    moshi: Moshi
) : JsonAdapter<TicketTransferReceiver>() {
    private val options: JsonReader.Options =
        JsonReader.Options.of("firstName")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "firstName")

    override fun fromJson(reader: JsonReader): TicketTransferReceiver {
        var firstName: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            // Only index 0 exists in options, so every other key yields -1 and is skipped along
            // with its value; {"firstName":"A","age":3} reads just firstName.
            when (reader.selectName(options)) {
                0 -> {
                    firstName =
                        stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull(
                                "firstName", "firstName", reader
                            )
                }

                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // A missing key leaves firstName null, so construction fails here after the whole object
        // has been consumed.
        return TicketTransferReceiver(
            firstName = firstName
                ?: throw Util.missingProperty("firstName", "firstName", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: TicketTransferReceiver?) {
        // Null input throws instead of producing JSON null.
        if (value == null)
            throw NullPointerException(
                "value was null! Wrap in .nullSafe() to write nullable values."
            )

        writer.beginObject()
        writer.name("firstName")
        stringAdapter.toJson(writer, value.firstName)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(TicketTransferReceiver)"
}
