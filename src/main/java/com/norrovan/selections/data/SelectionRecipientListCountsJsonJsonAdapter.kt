/*
 * Moshi adapter for SelectionRecipientListCountsJson, where one flat JSON object carries both
 * nested count models and two scalar fields. fromJson first decodes requestsCounts and optInCounts
 * from peeked copies of the object, then walks the real reader for unlimitedMeetingCap and
 * applicableTag only. toJson writes the same flat shape, placing the pieces of the two nested
 * models as top-level keys.
 */
package com.norrovan.selections.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import app.event.model.ApplicableTag

public class SelectionRecipientListCountsJsonJsonAdapter(moshi: Moshi) : JsonAdapter<SelectionRecipientListCountsJson>() {
    /**
     * Only the two scalar keys are listed. Every other key, including those the nested models
     * read, hits the -1 branch of the main loop and is skipped.
     */
    public val options: JsonReader.Options = JsonReader.Options.of("unlimitedMeetingCap", "applicableTag")
    public val requestsCountsAdapter: JsonAdapter<SelectionRequestCountsAndMultipliers> = moshi.adapter(SelectionRequestCountsAndMultipliers::class.java, emptySet(), "requestsCounts")
    public val optInCountsAdapter: JsonAdapter<SelectionRecipientListOptInCounts> = moshi.adapter(SelectionRecipientListOptInCounts::class.java, emptySet(), "optInCounts")
    public val unlimitedMeetingCapAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(), "unlimitedMeetingCap")
    public val applicableTagAdapter: JsonAdapter<ApplicableTag> = moshi.adapter(ApplicableTag::class.java, emptySet(), "applicableTag")
    /**
     * The adapters from here down are used only by toJson, to write the parts of the nested
     * models.
     */
    public val countsAdapter: JsonAdapter<SelectionRecipientListOptInCounts.Counts> = moshi.adapter(SelectionRecipientListOptInCounts.Counts::class.java, emptySet(), "counts")
    public val recommendedCountsAdapter: JsonAdapter<SelectionRequestCountsAndMultipliers.RecommendedCounts> = moshi.adapter(SelectionRequestCountsAndMultipliers.RecommendedCounts::class.java, emptySet(), "recommendedCounts")
    public val requiredCountsAdapter: JsonAdapter<SelectionRecipientListOptInCounts.RequiredCounts> = moshi.adapter(SelectionRecipientListOptInCounts.RequiredCounts::class.java, emptySet(), "requiredCounts")
    public val recommendedMultipliersadapter: JsonAdapter<SelectionRequestCountsAndMultipliers.RecommendedMultipliers> = moshi.adapter(SelectionRequestCountsAndMultipliers.RecommendedMultipliers::class.java, emptySet(), "recommendedMultipliers")

    public override fun fromJson(reader: JsonReader): SelectionRecipientListCountsJson {
        // Both nested models are read from the same object through peeked readers.
        val requestsCountsReader = reader.peekJson()
        // peekJson gives a reader at the same opening brace without advancing reader, so each
        // nested adapter sees the whole object and reader is still before beginObject afterwards.
        val requestsCounts = requestsCountsAdapter.fromJson(requestsCountsReader) ?: throw Util.unexpectedNull("requestsCounts", "requestsCounts", requestsCountsReader)
        val optInCountsReader = reader.peekJson()
        val optInCounts = optInCountsAdapter.fromJson(optInCountsReader) ?: throw Util.unexpectedNull("optInCounts", "optInCounts", optInCountsReader)
        var unlimitedMeetingCap: Boolean? = null
        var applicableTag: ApplicableTag? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit null throws at once; an absent key is reported only after endObject,
                // by the missingProperty checks in the constructor call.
                0 -> unlimitedMeetingCap = unlimitedMeetingCapAdapter.fromJson(reader) ?: throw Util.unexpectedNull("unlimitedMeetingCap", "unlimitedMeetingCap", reader)
                1 -> applicableTag = applicableTagAdapter.fromJson(reader) ?: throw Util.unexpectedNull("applicableTag", "applicableTag", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return SelectionRecipientListCountsJson(requestsCounts, optInCounts, unlimitedMeetingCap ?: throw Util.missingProperty("unlimitedMeetingCap", "unlimitedMeetingCap", reader), applicableTag ?: throw Util.missingProperty("applicableTag", "applicableTag", reader))
    }

    public override fun toJson(writer: JsonWriter, value_: SelectionRecipientListCountsJson?) {
        val json = value_ ?: throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        writer.apply {
            beginObject()
            name("unlimitedMeetingCap")
            unlimitedMeetingCapAdapter.toJson(this, json.unlimitedMeetingCap)
            name("applicableTag")
            applicableTagAdapter.toJson(this, json.applicableTag)
            // counts and requiredCounts come from optInCounts, and recommendedCounts and
            // recommendedMultipliers come from requestsCounts, all written as siblings of the
            // scalar keys, e.g. {"unlimitedMeetingCap":true,"applicableTag":...,"counts":...}. No
            // other fields of the nested models are written.
            name("counts")
            countsAdapter.toJson(this, json.optInCounts.counts)
            name("recommendedCounts")
            recommendedCountsAdapter.toJson(this, json.requestsCounts.recommendedCounts)
            name("requiredCounts")
            requiredCountsAdapter.toJson(this, json.optInCounts.requiredCounts)
            name("recommendedMultipliers")
            recommendedMultipliersadapter.toJson(this, json.requestsCounts.recommendedMultipliers)
            endObject()
        }
    }

    public override fun toString(): String = buildString(54) { append("GeneratedJsonAdapter(SelectionRecipientListCountsJson)") }
}
