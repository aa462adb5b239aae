/*
 * Reads a display profile node from JSON in two passes over the same object. A peeked copy goes to
 * the common-data adapter for the shared fields. The real reader then picks out imageIcon and
 * value and skips every other key. toJson is unsupported and throws, so this adapter only parses.
 */
package com.norrovan.profile.display.data

import com.norrovan.profile.display.data.DisplayProfileNodeType.DefaultDisplayProfileNode
import com.norrovan.profile.edit.data.ProfileNodeAsset
import com.squareup.moshi.FromJson
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.ToJson
import errors.IllegalStateError
import app.provider.ValueProvider

class DefaultDisplayProfileNodeJsonAdapter : ValueProvider {
    private val options = JsonReader.Options.of(
        "imageIcon",
        "value",
    )

    /**
     * Moshi passes in the extra adapter parameters from its own registry; Synchronized lets only
     * one call at a time run on each adapter instance.
     */
    @FromJson
    @Synchronized
    fun fromJson(
        jsonReader: JsonReader,
        commonDataAdapter: JsonAdapter<CommonDisplayProfileNodeData>,
        profileAssetAdapter: JsonAdapter<ProfileNodeAsset>,
        arrayOfUserValueAdapter: JsonAdapter<List<DisplayProfileUserValue<Any>>>,
        singleUserValueAdapter: JsonAdapter<DisplayProfileUserValue<Any>>
    ): DefaultDisplayProfileNode {
        // The common fields are read from a peeked copy so the same object can be read again below.
        val copy = jsonReader.peekJson()
        // Reads the whole object from the copy without moving jsonReader, which still sits before
        // beginObject.
        val commonValue = commonDataAdapter.fromJson(copy)
        var profileAsset: ProfileNodeAsset? = null
        var values: List<DisplayProfileUserValue<Any>>? = null

        with(jsonReader) {
            beginObject()
            while (hasNext()) {
                when (selectName(options)) {
                    // A JSON null icon is consumed explicitly and leaves profileAsset null.
                    0 -> when (peek()) {
                        JsonReader.Token.NULL -> {
                            nextNull<Any>()
                            profileAsset = null
                        }
                        else -> profileAsset = profileAssetAdapter.fromJson(jsonReader)
                    }
                    // A value given as a single object is wrapped into a one-element list; any
                    // other token, JSON null included, throws.
                    1 -> when (peek()) {
                        JsonReader.Token.BEGIN_ARRAY -> {
                            values = arrayOfUserValueAdapter.fromJson(jsonReader)
                        }
                        JsonReader.Token.BEGIN_OBJECT -> {
                            val singleValue = singleUserValueAdapter.fromJson(jsonReader)
                            if (singleValue != null) {
                                values = listOf(singleValue)
                            }
                        }
                        else -> throw IllegalStateError("Expected one of BEGIN_ARRAY or BEGIN_OBJECT but is ${peek()}")
                    }
                    else -> {
                        skipName()
                        skipValue()
                    }
                }
            }
            endObject()
        }

        // A missing value key yields an empty list; requireNotNull throws IllegalArgumentException
        // if the common adapter returned null.
        return DefaultDisplayProfileNode(
            requireNotNull(commonValue),
            profileAsset,
            values.orEmpty()
        )
    }

    @ToJson
    fun toJson(writer: JsonWriter, node: DefaultDisplayProfileNode) {
        throw UnsupportedOperationException("Not supported")
    }

    /**
     * Returns the adapter itself.
     */
    override val value2: Any get() = this
}
