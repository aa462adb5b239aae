/*
 * Parses a display profile node polymorphically: it reads the object's "renderType" ahead of time
 * and then passes the whole object to the matching subtype adapter. Moshi calls fromJson as an
 * adapter method and fills its extra JsonAdapter parameters with adapters for each node subtype
 * and for FieldType. The look-ahead runs on a peeked copy, so the real reader is still at the
 * start of the object when the chosen adapter reads it. Nodes can only be read, because toJson
 * throws.
 */
package com.norrovan.profile.display.data

import com.norrovan.profile.display.data.DisplayProfileNodeType.AssetDisplayProfileNode
import com.norrovan.profile.display.data.DisplayProfileNodeType.DefaultDisplayProfileNode
import com.norrovan.profile.display.data.DisplayProfileNodeType.FileDisplayProfileNode
import com.norrovan.profile.display.data.DisplayProfileNodeType.FormattingEnabledDisplayProfileNode
import com.norrovan.profile.display.data.DisplayProfileNodeType.MultiAssetDisplayProfileNode
import com.norrovan.profile.display.data.DisplayProfileNodeType.UrlWithImageDisplayProfileNode
import com.norrovan.profile.edit.data.FieldType
import com.squareup.moshi.FromJson
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.ToJson
import com.squareup.moshi.internal.Util
import errors.IllegalStateError
import app.provider.ValueProvider

/**
 * value2 returns this adapter instance.
 */
class DisplayProfileNodeTypeJsonAdapter : ValueProvider {

    /**
     * Index 0 of these options is "renderType", which is the only key that selectName matches
     * below.
     */
    val options = JsonReader.Options.of("renderType")

    override val value2: Any get() = this

    @FromJson
    @Synchronized
    fun fromJson(
        jsonReader: JsonReader,
        defaultAdapter: JsonAdapter<DefaultDisplayProfileNode>,
        formattingEnabledNodeAdapter: JsonAdapter<FormattingEnabledDisplayProfileNode>,
        urlWithImageAdapter: JsonAdapter<UrlWithImageDisplayProfileNode>,
        imageDisplayProfileNode: JsonAdapter<AssetDisplayProfileNode>,
        multiImageProfileNode: JsonAdapter<MultiAssetDisplayProfileNode>,
        multiFileProfileNode: JsonAdapter<FileDisplayProfileNode>,
        fieldTypeAdapter: JsonAdapter<FieldType>
    ): DisplayProfileNodeType {
        // read the render type from a peeked copy, then parse the whole node with the matching adapter
        val peeked = jsonReader.peekJson()
        // type stays null when the object has no "renderType" key, and parsing then falls through
        // to the default adapter.
        var type: FieldType? = null

        peeked.beginObject()
        while (peeked.hasNext()) {
            when (peeked.selectName(options)) {
                0 -> {
                    // An explicit JSON null for renderType throws here instead of falling back to
                    // the default subtype. If the key appears more than once, the last value wins.
                    type = fieldTypeAdapter.fromJson(peeked) ?: throw Util.unexpectedNull(
                        "type",
                        "type",
                        peeked
                    )
                }
                // skip unknown keys and their value
                -1 -> {
                    // The name and its value are both skipped so the peeked reader stays aligned
                    // on the next key.
                    peeked.skipName()
                    peeked.skipValue()
                }
            }
        }
        peeked.endObject()
        // For example, "renderType":"MONEY" makes formattingEnabledNodeAdapter read the object
        // from its start, so the whole node is consumed from the real reader.
        val node = when (type) {
            FieldType.MULTI_IMAGE ->
                multiImageProfileNode.fromJson(jsonReader)
                    ?: throw IllegalStateError("MULTI_IMAGE displayProfile node not parsed")

            FieldType.MULTI_FILE ->
                multiFileProfileNode.fromJson(jsonReader)
                    ?: throw IllegalStateError("MULTI_FILE displayProfile node not parsed")

            FieldType.URL_WITH_ICON ->
                urlWithImageAdapter.fromJson(jsonReader)
                    ?: throw IllegalStateError("URL_WITH_ICON displayProfile node not parsed")

            FieldType.SINGLE_IMAGE ->
                imageDisplayProfileNode.fromJson(jsonReader)
                    ?: throw IllegalStateError("IMAGE displayProfile node not parsed")

            // INTEGER and MONEY share one subtype, which carries the requiresFormatting flag.
            FieldType.INTEGER,
            FieldType.MONEY ->
                formattingEnabledNodeAdapter.fromJson(jsonReader)
                    ?: throw IllegalStateError("MONEY or INTEGER displayProfile node not parsed")

            else -> defaultAdapter.fromJson(jsonReader) ?: throw IllegalStateError("$type displayProfile node not parsed")
        }
        return node
    }

    @ToJson
    @Synchronized
    fun toJson(jsonWriter: JsonWriter, displayProfileNodeType: DisplayProfileNodeType?) {
        // Serialization is not implemented, so any call throws no matter what argument it gets.
        throw UnsupportedOperationException("toJson is not supported")
    }
}
