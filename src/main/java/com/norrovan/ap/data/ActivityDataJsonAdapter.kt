/*
 * Converts ActivityData to and from a JSON object with ten keys. fromJson walks the object once
 * and stores each recognised key in a nullable local chosen by its index in options. It then
 * builds the data class and fails if a required key was absent. toJson writes all ten keys in a
 * fixed order. Nested values go through adapters for strings, time-slot lists, asset lists, banner
 * images and ParticipantCallbacks, each fetched from the Moshi instance once at construction.
 */
package com.norrovan.ap.data

import app.sellano.ParticipantCallbacks
import com.norrovan.meeting.classes.ProgramAsset
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class ActivityDataJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<ActivityData>() {
    /**
     * The index order here is the contract for the when branches in fromJson: 0 is activityId
     * through 9 is type, so inserting or reordering a name shifts every branch.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "activityId",
            "name",
            "description",
            "instructions",
            "label",
            "location",
            "timeSlots",
            "assets",
            "bannerImage",
            "type",
        )

    /**
     * Non-null string adapter for activityId and name; fromJson turns its null results into
     * errors.
     */
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(
            String::class.java,
            emptySet(),
            "activityId",
        )

    /**
     * Shared by description, instructions, label and location, which all accept JSON null.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(
            String::class.java,
            emptySet(),
            "description",
        )

    private val timeSlotsAdapter: JsonAdapter<List<ActivityTimeSlot>> =
        moshi.adapter(
            Types.newParameterizedType(List::class.java, ActivityTimeSlot::class.java),
            emptySet(),
            "timeSlots",
        )

    private val assetsAdapter: JsonAdapter<List<ProgramAsset>> =
        moshi.adapter(
            Types.newParameterizedType(List::class.java, ProgramAsset::class.java),
            emptySet(),
            "assets",
        )

    private val bannerImageAdapter: JsonAdapter<ActivityBannerImage?> =
        moshi.adapter(
            ActivityBannerImage::class.java,
            emptySet(),
            "bannerImage",
        )

    private val typeAdapter: JsonAdapter<ParticipantCallbacks?> =
        moshi.adapter(
            ParticipantCallbacks::class.java,
            emptySet(),
            "type",
        )

    /**
     * Locals start null so that after the loop null means the key never appeared; a duplicate key
     * overwrites the earlier value, so the last one wins.
     */
    override fun fromJson(reader: JsonReader): ActivityData {
        var activityId: String? = null
        var name: String? = null
        var description: String? = null
        var instructions: String? = null
        var label: String? = null
        var location: String? = null
        var timeSlots: List<ActivityTimeSlot>? = null
        var assets: List<ProgramAsset>? = null
        var bannerImage: ActivityBannerImage? = null
        var type: ParticipantCallbacks? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit JSON null for a required key fails here with unexpectedNull, which
                // is distinct from the missingProperty error raised after the loop when the key is
                // absent.
                0 ->
                    activityId =
                        stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull(
                                "activityId",
                                "activityId",
                                reader,
                            )

                1 -> name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name", reader)
                2 -> description = nullableStringAdapter.fromJson(reader)
                3 -> instructions = nullableStringAdapter.fromJson(reader)
                4 -> label = nullableStringAdapter.fromJson(reader)
                5 -> location = nullableStringAdapter.fromJson(reader)
                6 ->
                    timeSlots =
                        timeSlotsAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull(
                                "timeSlots",
                                "timeSlots",
                                reader,
                            )

                // assets may be omitted but not sent as null: null throws here, while absence
                // becomes an empty list below.
                7 ->
                    assets =
                        assetsAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("assets", "assets", reader)

                // bannerImage and type accept null and stay null when omitted.
                8 -> bannerImage = bannerImageAdapter.fromJson(reader)
                9 -> type = typeAdapter.fromJson(reader)
                -1 -> {
                    // Unrecognised keys are consumed entirely so the loop resumes at the next
                    // name.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Example: an object with only activityId, name and timeSlots yields empty assets and null
        // for every optional string, bannerImage and type; dropping timeSlots throws
        // missingProperty instead.
        return ActivityData(
            activityId = activityId ?: throw Util.missingProperty("activityId", "activityId", reader),
            name = name ?: throw Util.missingProperty("name", "name", reader),
            description = description,
            instructions = instructions,
            label = label,
            location = location,
            timeSlots = timeSlots ?: throw Util.missingProperty("timeSlots", "timeSlots", reader),
            assets = assets ?: emptyList(),
            bannerImage = bannerImage,
            type = type,
        )
    }

    override fun toJson(
        writer: JsonWriter,
        value: ActivityData?,
    ) {
        // Null is rejected rather than written; callers that need null output wrap this adapter
        // with nullSafe.
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("activityId")
        stringAdapter.toJson(writer, value.activityId)
        writer.name("name")
        stringAdapter.toJson(writer, value.name)
        writer.name("description")
        nullableStringAdapter.toJson(writer, value.description)
        writer.name("instructions")
        nullableStringAdapter.toJson(writer, value.instructions)
        writer.name("label")
        nullableStringAdapter.toJson(writer, value.label)
        writer.name("location")
        nullableStringAdapter.toJson(writer, value.location)
        writer.name("timeSlots")
        timeSlotsAdapter.toJson(writer, value.timeSlots)
        writer.name("assets")
        assetsAdapter.toJson(writer, value.assets)
        writer.name("bannerImage")
        bannerImageAdapter.toJson(writer, value.bannerImage)
        writer.name("type")
        typeAdapter.toJson(writer, value.type)
        writer.endObject()
    }

    /**
     * Capacity 34 is 21 prefix characters, 12 for the class name and one parenthesis.
     */
    override fun toString(): String =
        buildString(34) {
            append("GeneratedJsonAdapter(").append("ActivityData").append(')')
        }
}
