/*
 * Reads and writes EditParticipantProfileResponse JSON objects through Moshi. The constructor asks
 * the given Moshi for one delegate adapter per property. fromJson walks the object's keys, hands
 * each known key to its delegate and keeps the result in a local, then builds the response after
 * the object closes. toJson writes the four keys in a fixed order. All four properties are
 * required, and none may be JSON null.
 */
package com.norrovan.profile.edit.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import app.form.FormElement2
import app.ui.CompletionState

class EditParticipantProfileResponseJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<EditParticipantProfileResponse>() {

    /**
     * Key order here fixes the indexes that selectName returns, so the branches in fromJson must
     * be renumbered if a key is added or moved.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "profileFormId",
        "profile",
        "uiVersion",
        "profileStatus",
    )

    private val profileFormIdAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "profileFormId")

    /**
     * Elements are read as FormElement2 with a wildcard argument, so each element's concrete type
     * depends on the FormElement2 adapter registered with this Moshi.
     */
    private val profileAdapter: JsonAdapter<List<FormElement2<*>>> =
        moshi.adapter(
            Types.newParameterizedType(
                List::class.java,
                Types.newParameterizedType(FormElement2::class.java, Types.subtypeOf(Any::class.java)),
            ),
            emptySet(),
            "profile",
        )

    private val uiVersionAdapter: JsonAdapter<Int> =
        moshi.adapter(Int::class.javaPrimitiveType, emptySet(), "uiVersion")

    private val profileStatusAdapter: JsonAdapter<CompletionState> =
        moshi.adapter(CompletionState::class.java, emptySet(), "profileStatus")

    override fun fromJson(reader: JsonReader): EditParticipantProfileResponse {
        reader.beginObject()
        // A null local means the key has not been seen yet; if a key occurs twice, the later value
        // replaces the earlier one.
        var profileFormId: String? = null
        var profile: List<FormElement2<*>>? = null
        var uiVersion: Int? = null
        var profileStatus: CompletionState? = null

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> profileFormId = profileFormIdAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("profileFormId", "profileFormId", reader)
                1 -> profile = profileAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("profile", "profile", reader)
                2 -> uiVersion = uiVersionAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("uiVersion", "uiVersion", reader)
                3 -> profileStatus = profileStatusAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("profileStatus", "profileStatus", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        // Construction waits until the object is fully consumed, so a missing key throws only
        // after the reader has passed the closing brace.
        reader.endObject()

        return EditParticipantProfileResponse(
            profileFormId = profileFormId ?: throw Util.missingProperty(
                "profileFormId", "profileFormId", reader),
            profile = profile ?: throw Util.missingProperty(
                "profile", "profile", reader),
            uiVersion = uiVersion ?: throw Util.missingProperty(
                "uiVersion", "uiVersion", reader),
            profileStatus = profileStatus ?: throw Util.missingProperty(
                "profileStatus", "profileStatus", reader),
        )
    }

    /**
     * Writes every property, including the whole profile list through the parameterized adapter; a
     * null value is rejected, so callers wrap this adapter with nullSafe to allow one.
     */
    override fun toJson(writer: JsonWriter, value: EditParticipantProfileResponse?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("profileFormId")
        profileFormIdAdapter.toJson(writer, value.profileFormId)
        writer.name("profile")
        profileAdapter.toJson(writer, value.profile)
        writer.name("uiVersion")
        uiVersionAdapter.toJson(writer, value.uiVersion)
        writer.name("profileStatus")
        profileStatusAdapter.toJson(writer, value.profileStatus)
        writer.endObject()
    }

    /**
     * Capacity 52 is the exact length of the appended text: 21 for GeneratedJsonAdapter( plus 30
     * for the class name plus 1 for the closing parenthesis.
     */
    override fun toString(): String = buildString(52) {
        append("GeneratedJsonAdapter(EditParticipantProfileResponse)")
    }
}
