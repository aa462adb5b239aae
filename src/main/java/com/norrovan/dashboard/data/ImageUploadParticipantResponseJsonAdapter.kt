/*
 * Converts ImageUploadParticipantResponse to and from a JSON object with the keys id,
 * profilePictureLocation and uiVersion. fromJson collects each key into a local and builds the
 * response only once the object ends, so key order in the input does not matter. id and uiVersion
 * are required, while profilePictureLocation may be null or missing and then stays null. toJson
 * writes the three keys in that order.
 */
package com.norrovan.dashboard.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ImageUploadParticipantResponseJsonAdapter(moshi: Moshi) : JsonAdapter<ImageUploadParticipantResponse>() {


    private val options: JsonReader.Options = JsonReader.Options.of(
        "id",
        "profilePictureLocation",
        "uiVersion",
    )


    private val idAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "id")


    private val profilePictureLocationAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "profilePictureLocation")

    /**
     * Int::class.java is the primitive int type, so uiVersion is read as a non-null number and a
     * JSON null is rejected.
     */
    private val uiVersionAdapter: JsonAdapter<Int> =
        moshi.adapter(Int::class.java, emptySet(), "uiVersion")

    override fun fromJson(reader: JsonReader): ImageUploadParticipantResponse {
        var id: String? = null
        var uiVersion: Int? = null


        reader.beginObject()
        var profilePictureLocation: String? = null

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit null id fails here with unexpectedNull; an absent id fails later
                // with missingProperty.
                0 -> id = idAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("id", "id", reader)

                // There is no null check here, so a null or absent location leaves the local null.
                1 -> profilePictureLocation = profilePictureLocationAdapter.fromJson(reader)

                2 -> uiVersion = uiVersionAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("uiVersion", "uiVersion", reader)


                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }

            }
        }
        reader.endObject()
        // Any required local still null after the loop means its key never appeared, which
        // missingProperty reports.
        return ImageUploadParticipantResponse(
            id = id ?: throw Util.missingProperty("id", "id", reader),

            profilePictureLocation = profilePictureLocation,

            uiVersion = uiVersion ?: throw Util.missingProperty(
                "uiVersion",
                "uiVersion",
                reader
            )
        )
    }

    override fun toJson(
        writer: JsonWriter,
        value_: ImageUploadParticipantResponse?
    ) {
        value_ ?: throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()

        writer.name("id")
        idAdapter.toJson(writer, value_.id)
        writer.name("profilePictureLocation")
        profilePictureLocationAdapter.toJson(writer, value_.profilePictureLocation)
        writer.name("uiVersion")
        uiVersionAdapter.toJson(writer, value_.uiVersion)

        writer.endObject()
    }

    override fun toString(): String =
        "GeneratedJsonAdapter(ImageUploadParticipantResponse)"
}
