/*
 * Converts a JSON object to a SponsorOrganizationDetail and back. fromJson matches each key
 * against the options table and reads its value through one of three adapter fields into a
 * nullable local. It checks the required fields and builds the instance only after the object
 * ends. toJson writes all nine keys in a fixed order with the same adapters, which are the only
 * state and are set up once in the constructor.
 */
package com.norrovan.taltetix.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class SponsorOrganizationDetailJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<SponsorOrganizationDetail>() {
    /**
     * Key table for selectName. A key's position here is the number its when branch in fromJson
     * uses, so reordering or inserting a key means renumbering those branches; for example
     * "tagline" sits at position 5 and is read by branch 5.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "eventId",
            "id",
            "eventOrganizationId",
            "organizationName",
            "organizationUrl",
            "tagline",
            "locationDisplayText",
            "logoLocation",
            "sponsorshipLevel",
        )

    /**
     * Despite its name, this adapter serves all five required String fields: eventId, id,
     * eventOrganizationId, organizationName and organizationUrl. A null result is rejected at each
     * place it is used.
     */
    private val eventIdAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "eventId")

    /**
     * Same String lookup as eventIdAdapter but typed nullable, so tagline, locationDisplayText and
     * logoLocation may be null or absent without error.
     */
    private val taglineAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "tagline")

    private val sponsorshipLevelAdapter: JsonAdapter<SponsorshipLevel> =
        moshi.adapter(SponsorshipLevel::class.java, emptySet(), "sponsorshipLevel")

    override fun fromJson(reader: JsonReader): SponsorOrganizationDetail {
        // Every field starts as null, so after the loop a null required field means its key never
        // appeared. A key that appears twice is overwritten by its later value.
        var eventId: String? = null
        var id: String? = null
        var eventOrganizationId: String? = null
        var organizationName: String? = null
        var organizationUrl: String? = null
        var tagline: String? = null
        var locationDisplayText: String? = null
        var logoLocation: String? = null
        var sponsorshipLevel: SponsorshipLevel? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                // A key that is present with a null value fails here through unexpectedNull,
                // unlike a key that never appeared, which fails through missingProperty after the
                // loop.
                0 ->
                    eventId =
                        eventIdAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "eventId",
                            "eventId",
                            reader,
                        )

                1 ->
                    id =
                        eventIdAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "id",
                            "id",
                            reader,
                        )

                2 ->
                    eventOrganizationId =
                        eventIdAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "eventOrganizationId",
                            "eventOrganizationId",
                            reader,
                        )

                3 ->
                    organizationName =
                        eventIdAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "organizationName",
                            "organizationName",
                            reader,
                        )

                4 ->
                    organizationUrl =
                        eventIdAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "organizationUrl",
                            "organizationUrl",
                            reader,
                        )

                5 -> tagline = taglineAdapter.fromJson(reader)
                6 -> locationDisplayText = taglineAdapter.fromJson(reader)
                7 -> logoLocation = taglineAdapter.fromJson(reader)
                8 ->
                    sponsorshipLevel =
                        sponsorshipLevelAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "sponsorshipLevel",
                            "sponsorshipLevel",
                            reader,
                        )
            }
        }
        reader.endObject()
        // Arguments are checked in order, so the first required field still null throws. For
        // example, an object holding only eventId and id fails on eventOrganizationId.
        return SponsorOrganizationDetail(
            eventId = eventId ?: throw Util.missingProperty("eventId", "eventId", reader),
            id = id ?: throw Util.missingProperty("id", "id", reader),
            eventOrganizationId =
                eventOrganizationId ?: throw Util.missingProperty(
                    "eventOrganizationId",
                    "eventOrganizationId",
                    reader,
                ),
            organizationName =
                organizationName ?: throw Util.missingProperty(
                    "organizationName",
                    "organizationName",
                    reader,
                ),
            organizationUrl =
                organizationUrl ?: throw Util.missingProperty(
                    "organizationUrl",
                    "organizationUrl",
                    reader,
                ),
            tagline = tagline,
            locationDisplayText = locationDisplayText,
            logoLocation = logoLocation,
            sponsorshipLevel =
                sponsorshipLevel ?: throw Util.missingProperty(
                    "sponsorshipLevel",
                    "sponsorshipLevel",
                    reader,
                ),
        )
    }

    override fun toJson(
        writer: JsonWriter,
        value: SponsorOrganizationDetail?,
    ) {
        // Only a non-null value can be written; a caller holding a nullable value must use
        // nullSafe() on this adapter.
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("eventId")
        eventIdAdapter.toJson(writer, value.eventId)
        writer.name("id")
        eventIdAdapter.toJson(writer, value.id)
        writer.name("eventOrganizationId")
        eventIdAdapter.toJson(writer, value.eventOrganizationId)
        writer.name("organizationName")
        eventIdAdapter.toJson(writer, value.organizationName)
        writer.name("organizationUrl")
        eventIdAdapter.toJson(writer, value.organizationUrl)
        writer.name("tagline")
        taglineAdapter.toJson(writer, value.tagline)
        writer.name("locationDisplayText")
        taglineAdapter.toJson(writer, value.locationDisplayText)
        writer.name("logoLocation")
        taglineAdapter.toJson(writer, value.logoLocation)
        writer.name("sponsorshipLevel")
        sponsorshipLevelAdapter.toJson(writer, value.sponsorshipLevel)
        writer.endObject()
    }

    /**
     * The capacity 47 is the exact length of the result: 21 characters for
     * "GeneratedJsonAdapter(", 25 for "SponsorOrganizationDetail" and 1 for the closing
     * parenthesis.
     */
    override fun toString(): String =
        buildString(47) {
            append("GeneratedJsonAdapter(").append("SponsorOrganizationDetail").append(')')
        }
}
