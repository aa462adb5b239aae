/*
 * Converts ProductProfile.Enabled to and from a JSON object keyed by the property names
 * minRequiredProduct and maxProducts. Both keys are required when reading, unknown keys are
 * skipped, and the result is built only after the whole object has been read. These key names
 * differ from the minProductCount and maxProductCount keys read by ProductProfileJsonAdapter.
 */
package com.norrovan.dashboard.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ProductProfile_EnabledJsonAdapter(moshi: Moshi) : JsonAdapter<ProductProfile.Enabled>() {

    private val options: JsonReader.Options = JsonReader.Options.of("minRequiredProduct", "maxProducts")

    /**
     * One int adapter serves both fields, since both are non-null Int properties.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "minRequiredProduct")

    override fun fromJson(reader: JsonReader): ProductProfile.Enabled {
        reader.beginObject()
        var minRequiredProduct: Int? = null
        var maxProducts: Int? = null

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null for either key is rejected; an absent key is caught after the loop
                // by missingProperty.
                0 -> minRequiredProduct = intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("minRequiredProduct","minRequiredProduct",reader)
                1 -> maxProducts = intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("maxProducts","maxProducts",reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return ProductProfile.Enabled(
            minRequiredProduct = minRequiredProduct
                ?: throw Util.missingProperty("minRequiredProduct","minRequiredProduct",reader),
            maxProducts = maxProducts ?: throw Util.missingProperty("maxProducts","maxProducts",reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: ProductProfile.Enabled?) {
        value_ ?: throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        // Both keys are always written, with minRequiredProduct first.
        writer.beginObject()
        writer.name("minRequiredProduct")
        intAdapter.toJson(writer, value_.minRequiredProduct)
        writer.name("maxProducts")
        intAdapter.toJson(writer, value_.maxProducts)

        writer.endObject()
    }

    override fun toString(): String ="GeneratedJsonAdapter(ProductProfile.Enabled)"
}
