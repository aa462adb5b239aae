/*
 * Converts a participant's short profile between JSON objects and SelectionParticipantShortProfile
 * with Moshi. fromJson walks the object key by key, matches each name against a fixed options
 * table, keeps each value in a local through one of four shared adapters, then checks the required
 * fields and builds the profile. toJson writes all seven keys in a fixed order through the same
 * adapters. id, firstName and tags are required, while the other four may be absent or null.
 */
package com.norrovan.selections.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import app.event.model.ApplicableTag

class SelectionParticipantShortProfileJsonAdapter(moshi: Moshi) : JsonAdapter<SelectionParticipantShortProfile>() {
    /**
     * selectName returns an index into this table, so the when branches 0 to 6 in fromJson must
     * follow this exact order.
     */
    val options: JsonReader.Options = JsonReader.Options.of("id", "firstName", "lastName", "initial", "tags", "hasMeeting", "meetingRep")
    val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "id")
    val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "lastName")
    val tagsAdapter: JsonAdapter<Set<ApplicableTag>> = moshi.adapter(Types.newParameterizedType(Set::class.java, ApplicableTag::class.java), emptySet(), "tags")
    /**
     * The boxed Boolean class is requested so the adapter's type matches Boolean? and can carry
     * null for hasMeeting and meetingRep.
     */
    val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType, emptySet(), "hasMeeting")

    public override fun fromJson(reader: JsonReader): SelectionParticipantShortProfile {
        var id: String? = null
        var firstName: String? = null
        var lastName: String? = null
        var initial: String? = null
        var tags: Set<ApplicableTag>? = null
        var hasMeeting: Boolean? = null
        var meetingRep: Boolean? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                0 -> {
                    // An explicit null for a required key fails right here, while a key that never
                    // appears is caught only after endObject by missingProperty. If a key repeats,
                    // the later value overwrites the earlier one.
                    id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
                }
                1 -> {
                    firstName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("firstName", "firstName", reader)
                }
                2 -> {
                    // Absent and null both leave lastName null, so the two cases can't be told
                    // apart after parsing.
                    lastName = nullableStringAdapter.fromJson(reader)
                }
                3 -> {
                    initial = nullableStringAdapter.fromJson(reader)
                }
                4 -> {
                    tags = tagsAdapter.fromJson(reader) ?: throw Util.unexpectedNull("tags", "tags", reader)
                }
                5 -> {
                    hasMeeting = nullableBooleanAdapter.fromJson(reader)
                }
                6 -> {
                    meetingRep = nullableBooleanAdapter.fromJson(reader)
                }
                -1 -> {
                    // For an unknown key, selectName returns -1, and both the name and its value
                    // are dropped so the loop stays aligned on the next key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Example: {"id":"7","firstName":"Ana","tags":[]} passes all three checks and yields a
        // profile whose lastName, initial, hasMeeting and meetingRep are null; leaving out tags
        // throws at the third check.
        if (id == null) throw Util.missingProperty("id", "id", reader)
        if (firstName == null) throw Util.missingProperty("firstName", "firstName", reader)
        if (tags == null) throw Util.missingProperty("tags", "tags", reader)
        return SelectionParticipantShortProfile(id, firstName, lastName, initial, tags, hasMeeting, meetingRep)
    }

    public override fun toJson(writer: JsonWriter, profile: SelectionParticipantShortProfile?) {
        if (profile == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.apply {
            beginObject()
            name("id")
            stringAdapter.toJson(this, profile.id)
            name("firstName")
            stringAdapter.toJson(this, profile.firstName)
            name("lastName")
            nullableStringAdapter.toJson(this, profile.lastName)
            name("initial")
            nullableStringAdapter.toJson(this, profile.initial)
            name("tags")
            tagsAdapter.toJson(this, profile.tags)
            name("hasMeeting")
            nullableBooleanAdapter.toJson(this, profile.hasMeeting)
            name("meetingRep")
            nullableBooleanAdapter.toJson(this, profile.meetingRep)
            endObject()
        }
    }

    public override fun toString(): String = buildString(54) { append("GeneratedJsonAdapter(SelectionParticipantShortProfile)") }
}
