/*
 * Converts ContactParticipantDetail to and from JSON with Moshi. Four fields are required: id,
 * fullName, firstName and orgName. They go through a String adapter whose null results are
 * rejected, while lastName, email, profilePictureLocation and jobTitle go through a nullable one
 * and may be null or absent. fromJson collects values into locals and builds the object after the
 * closing brace, and toJson writes all eight keys in a fixed order.
 */
package com.norrovan.contactlist.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * GENERATED
 */
class ContactParticipantDetailJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ContactParticipantDetail>() {
    /**
     * Positions 0 to 7 must match the when branches below; fullName and orgName are the wire names
     * for name and organizationName.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "fullName",
            "firstName", "lastName", "email", "orgName", "profilePictureLocation", "jobTitle")

    /**
     * Shared by the four required string fields; a null from it is turned into unexpectedNull by
     * each caller.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "id")

    /**
     * Same String request as stringAdapter, but its results are stored without a null check; the
     * "lastName" argument does not restrict it to that field.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "lastName")

    /**
     * For example, an object with only id, fullName and firstName fails with missingProperty for
     * organizationName and orgName, since orgName is the only other required key.
     */
    override fun fromJson(reader: JsonReader): ContactParticipantDetail {
        var id: String? = null
        var name: String? = null
        var firstName: String? = null
        var lastName: String? = null
        var email: String? = null
        var organizationName: String? = null
        var profilePictureLocation: String? = null
        var jobTitle: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // Keys may arrive in any order, and a repeated key keeps its last value.
            when (reader.selectName(options)) {
                0 -> {
                	id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
                }
                1 -> {
                	// Reports both the Kotlin name and the JSON key, since name is read from
                	// fullName.
                	name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name",
                	    "fullName", reader)
                }
                2 -> {
                	firstName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("firstName",
                	    "firstName", reader)
                }
                3 -> {
                	// lastName, email, profilePictureLocation and jobTitle stay null whether the
                	// key is absent or holds JSON null.
                	lastName = nullableStringAdapter.fromJson(reader)
                }
                4 -> {
                	email = nullableStringAdapter.fromJson(reader)
                }
                5 -> {
                	organizationName =
                	    stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("organizationName",
                	    "orgName", reader)
                }
                6 -> {
                	profilePictureLocation = nullableStringAdapter.fromJson(reader)
                }
                7 -> {
                	jobTitle = nullableStringAdapter.fromJson(reader)
                }
                -1 -> {
                	// Unknown name, skip it.
                	reader.skipName()
                	// Unknown keys are consumed with their full value so the loop can continue.
                	reader.skipValue()
                }
            }
        }
        // Required-field checks run only after endObject, so errors about absent keys come after
        // the whole object was parsed.
        reader.endObject()
        return ContactParticipantDetail(
            id ?: throw Util.missingProperty("id", "id", reader),
            name ?: throw Util.missingProperty("name", "fullName", reader),
            firstName ?: throw Util.missingProperty("firstName", "firstName", reader),
            lastName,
            email,
            organizationName ?: throw Util.missingProperty("organizationName", "orgName", reader),
            profilePictureLocation,
            jobTitle
        )
    }

    override fun toJson(writer: JsonWriter, value: ContactParticipantDetail?) {
        // Rejects a null value outright; nullSafe is needed to write null.
        value ?: throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")

        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value.id)

        writer.name("fullName")
        stringAdapter.toJson(writer, value.name)

        writer.name("firstName")
        stringAdapter.toJson(writer, value.firstName)

        // Nullable fields are still written with their keys; whether a null value appears depends
        // on the writer's serializeNulls setting.
        writer.name("lastName")
        nullableStringAdapter.toJson(writer, value.lastName)

        writer.name("email")
        nullableStringAdapter.toJson(writer, value.email)

        writer.name("orgName")
        stringAdapter.toJson(writer, value.organizationName)

        writer.name("profilePictureLocation")
        nullableStringAdapter.toJson(writer, value.profilePictureLocation)

        writer.name("jobTitle")
        nullableStringAdapter.toJson(writer, value.jobTitle)

        writer.endObject()
    }

    /**
     * Capacity 46 is the exact result length: 21 for "GeneratedJsonAdapter(", 24 for
     * "ContactParticipantDetail", 1 for ')'.
     */
    override fun toString(): String = buildString(46) {
        append("GeneratedJsonAdapter(").append("ContactParticipantDetail").append(')')
    }
}
