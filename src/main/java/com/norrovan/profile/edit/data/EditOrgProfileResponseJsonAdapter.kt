/*
 * Converts EditOrgProfileResponse to and from a JSON object with five keys, four required and
 * productActivityStatus optional. fromJson reads the keys in any order into local variables and
 * builds the response after the closing brace. It raises an error for any required key that did
 * not appear. Nested values go to adapters taken from the supplied Moshi: a list adapter for the
 * form elements and CompletionState adapters for the statuses. The property profileStatus uses the
 * JSON key profileActivityStatus in both directions.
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

class EditOrgProfileResponseJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<EditOrgProfileResponse>() {

    /**
     * The order here drives the when branches; "profileActivityStatus" is index 3 and fills
     * profileStatus.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "id", "profile", "uiVersion", "profileActivityStatus", "productActivityStatus",
    )

    private val idAdapter: JsonAdapter<kotlin.String> =
        moshi.adapter(kotlin.String::class.java, emptySet(), "id")

    /**
     * Requests List<FormElement2<? extends Object>> from Moshi, the Java form of
     * List<FormElement2<*>>. How each element is decoded depends on the adapter Moshi holds for
     * FormElement2.
     */
    private val profileAdapter: JsonAdapter<List<FormElement2<*>>> =
        moshi.adapter(
            Types.newParameterizedType(
                List::class.java,
                Types.newParameterizedType(
                    FormElement2::class.java,
                    Types.subtypeOf(Any::class.java),
                ),
            ),
            emptySet(),
            "profile",
        )

    private val uiVersionAdapter: JsonAdapter<kotlin.Int> =
        moshi.adapter(kotlin.Int::class.java, emptySet(), "uiVersion")

    /**
     * Both status adapters are built for the same CompletionState type. Only the null checks in
     * fromJson make one required and the other optional.
     */
    private val profileStatusAdapter: JsonAdapter<CompletionState> =
        moshi.adapter(CompletionState::class.java, emptySet(), "profileStatus")
    private val productActivityStatusAdapter: JsonAdapter<CompletionState?> =
        moshi.adapter(CompletionState::class.java, emptySet(), "productActivityStatus")

    override fun fromJson(reader: JsonReader): EditOrgProfileResponse {
        var id: kotlin.String? = null
        var profile: List<FormElement2<*>>? = null
        var uiVersion: kotlin.Int? = null
        var profileStatus: CompletionState? = null
        var productActivityStatus: CompletionState? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    id = idAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
                }
                1 -> {
                    // A JSON null list is an error, while an empty array is accepted as an empty
                    // list.
                    profile = profileAdapter.fromJson(reader) ?: throw Util.unexpectedNull("profile", "profile", reader)
                }
                2 -> {
                    uiVersion = uiVersionAdapter.fromJson(reader) ?: throw Util.unexpectedNull("uiVersion", "uiVersion", reader)
                }
                3 -> {
                    // The error pairs the property name profileStatus with the JSON key
                    // profileActivityStatus.
                    profileStatus = profileStatusAdapter.fromJson(reader) ?: throw Util.unexpectedNull("profileStatus", "profileActivityStatus", reader)
                }
                // A null or absent value leaves productActivityStatus null without an error.
                4 -> { productActivityStatus = productActivityStatusAdapter.fromJson(reader) }
                -1 -> {
                    reader.skipName()
                    // Unknown keys are skipped along with their full values.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Missing required keys are reported in argument order, so input lacking both id and
        // profile reports id.
        return EditOrgProfileResponse(
            id = id ?: throw Util.missingProperty("id", "id", reader),
            profile = profile ?: throw Util.missingProperty("profile", "profile", reader),
            uiVersion = uiVersion ?: throw Util.missingProperty("uiVersion", "uiVersion", reader),
            profileStatus = profileStatus ?: throw Util.missingProperty("profileStatus", "profileActivityStatus", reader),
            productActivityStatus = productActivityStatus,
        )
    }

    override fun toJson(writer: JsonWriter, value: EditOrgProfileResponse?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        idAdapter.toJson(writer, value.id)
        writer.name("profile")
        // The elements are written through the same list adapter that reads them.
        profileAdapter.toJson(writer, value.profile)
        writer.name("uiVersion")
        uiVersionAdapter.toJson(writer, value.uiVersion)
        // Written under the JSON name, so fromJson can read the output back.
        writer.name("profileActivityStatus")
        profileStatusAdapter.toJson(writer, value.profileStatus)
        writer.name("productActivityStatus")
        productActivityStatusAdapter.toJson(writer, value.productActivityStatus)
        writer.endObject()
    }

    /**
     * 44 = 21 + 22 + 1.
     */
    override fun toString(): kotlin.String = buildString(44) {
        append("GeneratedJsonAdapter(").append("EditOrgProfileResponse").append(')')
    }
}
