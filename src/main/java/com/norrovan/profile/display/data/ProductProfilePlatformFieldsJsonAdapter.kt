/*
 * Converts ProductProfilePlatformFields to and from a three-key JSON object in which every field
 * is a required string. fromJson stores each value as it reads it and constructs the object only
 * after the closing brace, so keys may arrive in any order. toJson writes the keys back in
 * declaration order. A single String adapter handles all three fields.
 */
package com.norrovan.profile.display.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ProductProfilePlatformFieldsJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<ProductProfilePlatformFields>() {

    /**
     * Positions 0 to 2 in this list match the branches of the when in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "productName", "productDescription", "productImageAsset",
    )

    /**
     * Despite its name, this adapter is used for all three fields; the callers do the null checks.
     */
    private val productNameAdapter: JsonAdapter<kotlin.String> =
        moshi.adapter(kotlin.String::class.java, emptySet(), "productName")

    override fun fromJson(reader: JsonReader): ProductProfilePlatformFields {
        var productName: kotlin.String? = null
        var productDescription: kotlin.String? = null
        var productImageAsset: kotlin.String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // An explicit null fails here at once, and a repeated key overwrites the
                    // earlier value.
                    productName = productNameAdapter.fromJson(reader) ?: throw Util.unexpectedNull("productName", "productName", reader)
                }
                1 -> {
                    productDescription = productNameAdapter.fromJson(reader) ?: throw Util.unexpectedNull("productDescription", "productDescription", reader)
                }
                2 -> {
                    productImageAsset = productNameAdapter.fromJson(reader) ?: throw Util.unexpectedNull("productImageAsset", "productImageAsset", reader)
                }
                -1 -> {
                    // Unrecognized keys are skipped along with their values.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A field still null here means its key never appeared. The error names the first such
        // field in argument order.
        return ProductProfilePlatformFields(
            productName = productName ?: throw Util.missingProperty("productName", "productName", reader),
            productDescription = productDescription ?: throw Util.missingProperty("productDescription", "productDescription", reader),
            productImageAsset = productImageAsset ?: throw Util.missingProperty("productImageAsset", "productImageAsset", reader),
        )
    }

    override fun toJson(writer: JsonWriter, value: ProductProfilePlatformFields?) {
        // Writing a null object needs this adapter wrapped with nullSafe().
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("productName")
        productNameAdapter.toJson(writer, value.productName)
        writer.name("productDescription")
        productNameAdapter.toJson(writer, value.productDescription)
        writer.name("productImageAsset")
        productNameAdapter.toJson(writer, value.productImageAsset)
        writer.endObject()
    }

    /**
     * 50 = 21 for the prefix + 28 for the class name + 1 for the bracket.
     */
    override fun toString(): kotlin.String = buildString(50) {
        append("GeneratedJsonAdapter(").append("ProductProfilePlatformFields").append(')')
    }
}
