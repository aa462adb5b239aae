/*
 * Converts AttendeeDisplayProfileResponse to and from JSON, with one delegate adapter per field
 * type. fromJson collects fields into nullable locals in any order and builds the response once
 * the object closes. toJson writes all four keys in a fixed order. The two String fields share one
 * nullable String adapter.
 */
package com.norrovan.profile.display.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class AttendeeDisplayProfileResponseJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<AttendeeDisplayProfileResponse>() {
    /**
     * Each name's index in this list is the selectName result that the when branches match on, so
     * reordering the names breaks the mapping.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("platformFieldsProfile", "profile", "profilePictureLocation", "biography")

    private val platformFieldsProfileAdapter: JsonAdapter<ParticipantDisplayProfilePlatformFields> =
        moshi.adapter(ParticipantDisplayProfilePlatformFields::class.java, emptySet(), "platformFieldsProfile")

    private val profileAdapter: JsonAdapter<List<DisplayProfileNodeType>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, DisplayProfileNodeType::class.java), emptySet(), "profile")

    private val profilePictureLocationAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "profilePictureLocation")

    /**
     * Names this adapter in toString output; the capacity of 52 matches the length of the fixed
     * text.
     */
    override fun toString(): String = buildString(52) { append("GeneratedJsonAdapter(AttendeeDisplayProfileResponse)") }

    override fun fromJson(reader: JsonReader): AttendeeDisplayProfileResponse {
        var platformFieldsProfile: ParticipantDisplayProfilePlatformFields? = null
        var profile: List<DisplayProfileNodeType>? = null
        var profilePictureLocation: String? = null
        var biography: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null for a required field fails at once, whereas an absent key only fails
                // after endObject through missingProperty.
                0 ->
                    platformFieldsProfile = platformFieldsProfileAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("platformFieldsProfile", "platformFieldsProfile", reader)

                1 ->
                    profile = profileAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("profile", "profile", reader)

                // A null or absent picture location and biography both stay null.
                2 ->
                    profilePictureLocation = profilePictureLocationAdapter.fromJson(reader)

                // Biography is read with the picture location adapter, which is the same nullable
                // String conversion.
                3 ->
                    biography = profilePictureLocationAdapter.fromJson(reader)

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Duplicate keys keep the last value read, since each branch overwrites its local.
        return AttendeeDisplayProfileResponse(
            platformFieldsProfile = platformFieldsProfile ?: throw Util.missingProperty("platformFieldsProfile", "platformFieldsProfile", reader),
            profile = profile ?: throw Util.missingProperty("profile", "profile", reader),
            profilePictureLocation = profilePictureLocation,
            biography = biography
        )
    }

    override fun toJson(writer: JsonWriter, value_: AttendeeDisplayProfileResponse?) {
        if (value_ == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("platformFieldsProfile")
        platformFieldsProfileAdapter.toJson(writer, value_.platformFieldsProfile)
        writer.name("profile")
        profileAdapter.toJson(writer, value_.profile)
        // The picture location and biography keys are written even when their values are null;
        // whether a null pair actually appears depends on the writer's serializeNulls setting.
        writer.name("profilePictureLocation")
        profilePictureLocationAdapter.toJson(writer, value_.profilePictureLocation)
        writer.name("biography")
        profilePictureLocationAdapter.toJson(writer, value_.biography)
        writer.endObject()
    }
}
