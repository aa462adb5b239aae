/*
 * Reads and writes SelectionSavedListWithDirtyState as a JSON object with the keys activeSavedList
 * and isDirty. fromJson walks the object once, sends each recognised key to its delegate adapter
 * from Moshi, skips the other keys, and then builds the state. Both keys are required and neither
 * may be null. toJson writes both keys in the same order.
 */
package com.norrovan.selections.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class SelectionSavedListWithDirtyStateJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<SelectionSavedListWithDirtyState>() {
    /**
     * Positions match the branches in fromJson's when: 0 for activeSavedList and 1 for isDirty.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "activeSavedList",
            "isDirty",
        )

    private val activeSavedListAdapter: JsonAdapter<SelectionSavedListInfo> =
        moshi.adapter(
            SelectionSavedListInfo::class.java,
            emptySet(),
            "activeSavedList",
        )

    private val isDirtyAdapter: JsonAdapter<Boolean> =
        moshi.adapter(
            Boolean::class.java,
            emptySet(),
            "isDirty",
        )

    @OptIn(ExperimentalStdlibApi::class)
    override fun fromJson(
        reader: JsonReader,
    ): SelectionSavedListWithDirtyState {
        // Null after the loop means the key was absent, which becomes missingProperty. An explicit
        // JSON null is caught earlier as unexpectedNull.
        var activeSavedList: SelectionSavedListInfo? = null
        var isDirty: Boolean? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // Hands the nested object to whatever adapter Moshi supplies for
                // SelectionSavedListInfo.
                0 ->
                    activeSavedList =
                        activeSavedListAdapter.fromJson(
                            reader,
                        ) ?: throw Util.unexpectedNull(
                            "activeSavedList",
                            "activeSavedList",
                            reader,
                        )

                1 ->
                    isDirty =
                        isDirtyAdapter.fromJson(
                            reader,
                        ) ?: throw Util.unexpectedNull(
                            "isDirty",
                            "isDirty",
                            reader,
                        )

                -1 -> {
                    // Skipping both the name and the value keeps the reader positioned at the next
                    // key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // Example: {"isDirty":true} arrives here with activeSavedList null and throws
        // missingProperty for activeSavedList.
        return SelectionSavedListWithDirtyState(
            activeSavedList =
                activeSavedList
                    ?: throw Util.missingProperty(
                        "activeSavedList",
                        "activeSavedList",
                        reader,
                    ),
            isDirty =
                isDirty
                    ?: throw Util.missingProperty(
                        "isDirty",
                        "isDirty",
                        reader,
                    ),
        )
    }

    @OptIn(ExperimentalStdlibApi::class)
    override fun toJson(
        writer: JsonWriter,
        value: SelectionSavedListWithDirtyState?,
    ) {
        // Null is refused here; wrap the adapter with nullSafe() to write JSON null.
        if (value == null) {
            throw NullPointerException(
                "value was null! Wrap in .nullSafe() to write nullable values.",
            )
        }

        writer.beginObject()
        writer.name("activeSavedList")
        activeSavedListAdapter.toJson(
            writer,
            value.activeSavedList,
        )
        writer.name("isDirty")
        isDirtyAdapter.toJson(
            writer,
            value.isDirty,
        )
        writer.endObject()
    }

    /**
     * 54 is the exact length of the resulting string.
     */
    override fun toString(): String =
        buildString(54) {
            append("GeneratedJsonAdapter(")
            append("SelectionSavedListWithDirtyState")
            append(')')
        }
}
