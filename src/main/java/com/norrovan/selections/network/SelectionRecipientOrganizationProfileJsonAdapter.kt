/*
 * Reads a selection recipient organization profile from a JSON object through Moshi's annotated
 * adapter methods. Each known name fills its own local, every other name goes into an ordered map,
 * and only the first two fields are required. Moshi supplies the second fromJson parameter as an
 * adapter for any JSON value, so unknown entries keep their parsed form. toJson always throws, so
 * this adapter only reads.
 */
package com.norrovan.selections.network

import app.provider.ValueProvider
import app.selection2.SelectionRecipientOrganizationProfile
import com.squareup.moshi.FromJson
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.ToJson
import java.io.IOException
import java.util.LinkedHashMap

class SelectionRecipientOrganizationProfileJsonAdapter : ValueProvider {
    /**
     * selectName returns the position in this list: 0 for programOrganizationId through 7 for
     * organizationLocationSectorLabel, or -1 for any other name. Reordering the list changes which
     * branch a name reaches.
     */
    private val jsonOptions = JsonReader.Options.of(
        "programOrganizationId",
        "organizationName",
        "organizationUrl",
        "organizationLogo",
        "organizationDescription",
        "organizationLocationLabel",
        "organizationLocationAdditionalLabel",
        "organizationLocationSectorLabel",
    )

    /**
     * Both annotated methods are synchronized, so calls on one adapter instance run one at a time.
     */
    @FromJson
    @Synchronized
    @Throws(IOException::class)
    fun fromJson(jsonReader: JsonReader, anyAdapter: JsonAdapter<Any>): SelectionRecipientOrganizationProfile {
        var programOrganizationId: String? = null
        var organizationName: String? = null
        var organizationUrl: String? = null
        var organizationLogo: String? = null
        var organizationDescription: String? = null
        var organizationLocationLabel: String? = null
        var organizationLocationAdditionalLabel: String? = null
        var organizationLocationSectorLabel: String? = null

        val other = LinkedHashMap<String, Any?>()

        jsonReader.beginObject()
        while (jsonReader.hasNext()) {
            when (jsonReader.selectName(jsonOptions)) {
                // The first two names are read with nextString and no null check, so a JSON null
                // for either of them throws JsonDataException.
                0 -> programOrganizationId = jsonReader.nextString()
                1 -> organizationName = jsonReader.nextString()
                // Optional fields accept an explicit null: peek chooses the branch, and nextNull
                // consumes the null and returns it. An absent name and a JSON null both end as
                // null.
                2 -> organizationUrl = if (jsonReader.peek() != JsonReader.Token.NULL) jsonReader.nextString() else jsonReader.nextNull()
                3 -> organizationLogo = if (jsonReader.peek() != JsonReader.Token.NULL) jsonReader.nextString() else jsonReader.nextNull()
                4 -> organizationDescription = if (jsonReader.peek() != JsonReader.Token.NULL) jsonReader.nextString() else jsonReader.nextNull()
                5 -> organizationLocationLabel = if (jsonReader.peek() != JsonReader.Token.NULL) jsonReader.nextString() else jsonReader.nextNull()
                6 -> organizationLocationAdditionalLabel = if (jsonReader.peek() != JsonReader.Token.NULL) jsonReader.nextString() else jsonReader.nextNull()
                7 -> organizationLocationSectorLabel = if (jsonReader.peek() != JsonReader.Token.NULL) jsonReader.nextString() else jsonReader.nextNull()
                -1 -> {
                    // Unknown names are collected with their raw values.
                    other[jsonReader.nextName()] = anyAdapter.fromJson(jsonReader)
                }
            }
        }
        jsonReader.endObject()
        // requireNotNull throws IllegalArgumentException if either required name never appeared.
        // For example, {"programOrganizationId":"p","organizationName":"n","x":1} gives six null
        // optional fields and allDynamicProfileFields {x=1.0}, because the any-value adapter reads
        // numbers as doubles.
        return SelectionRecipientOrganizationProfile(
            programOrganizationId= requireNotNull(programOrganizationId),
            organizationName = requireNotNull(organizationName),
            organizationUrl = organizationUrl,
            organizationLogo = organizationLogo,
            organizationDescription = organizationDescription,
            organizationLocationLabel = organizationLocationLabel,
            organizationLocationAdditionalLabel = organizationLocationAdditionalLabel,
            organizationLocationSectorLabel = organizationLocationSectorLabel,
            allDynamicProfileFields = other.toMap(),
        )
    }

    @ToJson
    @Synchronized
    fun toJson(jsonWriter: JsonWriter, value: SelectionRecipientOrganizationProfile?) {
        throw UnsupportedOperationException("toJson is not supported")
    }

    override val value2: Any get() {
        return this
    }
}
