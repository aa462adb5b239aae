/*
 * Converts one agenda entry between a JSON object and TalteTixItemData, using one child adapter
 * per field type, each built once from the Moshi instance passed to the constructor. fromJson
 * walks the object key by key and collects values in local nullable variables. After the object
 * closes, it checks the required values and builds the data class. toJson writes all ten keys back
 * in a fixed order. In both directions the JSON key displayOrder maps to the displaySequence
 * property.
 */
package com.norrovan.taltetix.data

import agenda.items.AgendaType
import app.ui.listeners.AgendaTypeAdapter
import com.norrovan.core.classes.TimeBound
import com.norrovan.core.datastoreapi.uicopiesstore.I18PlatformConstantEnum
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.`internal`.Util

/**
 * Reads and writes TalteTixItemData. Required fields throw on explicit null or absence;
 * location, description and infoUrl may be missing or null.
 */
class TalteTixItemDataJsonAdapter(
    moshi: Moshi
) : JsonAdapter<TalteTixItemData>() {
    /**
     * The position of each name here is the index that selectName returns, so the branches in
     * fromJson must follow this exact order; inserting a key means renumbering every later branch.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "timeSession",
        "divisions", "displayOrder", "title", "location", "description", "infoUrl", "time",
        "type")

    /**
     * Shared String adapter, also used to read and write title, since both are non-null strings.
     */
    private val idAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "id")

    private val timeSessionAdapter: JsonAdapter<TimeSession> =
        moshi.adapter(TimeSession::class.java, emptySet(), "timeSession")

    private val divisionsAdapter: JsonAdapter<List<String>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(), "divisions")

    private val displaySequenceAdapter: JsonAdapter<Int> =
        moshi.adapter(Int::class.java, emptySet(), "displaySequence")

    private val locationAdapter: JsonAdapter<Location?> =
        moshi.adapter(Location::class.java, emptySet(), "location")

    /**
     * Used for description and also for infoUrl; a JSON null gives a Kotlin null rather than an
     * error.
     */
    private val descriptionAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "description")

    private val timeAdapter: JsonAdapter<TimeBound> =
        moshi.adapter(TimeBound::class.java, emptySet(), "time")

    // The type is looked up with its platform-constant qualifier
    private val typeAdapter: JsonAdapter<AgendaTypeAdapter<AgendaType>> = moshi.adapter(
        Types.newParameterizedType(AgendaTypeAdapter::class.java, AgendaType::class.java),
        setOf(I18PlatformConstantEnum(
            paths = arrayOf("talteTixType"))), "type")

    override fun fromJson(reader: JsonReader): TalteTixItemData {
        reader.beginObject()
        var id: String? = null
        var timeSession: TimeSession? = null
        var divisions: List<String>? = null
        var displaySequence: Int? = null
        var title: String? = null
        var location: Location? = null
        var description: String? = null
        var infoUrl: String? = null
        var time: TimeBound? = null
        var type: AgendaTypeAdapter<AgendaType>? = null
        // A key seen twice overwrites the earlier value, so the last occurrence wins.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A key present with a null value fails here, naming both the property and the
                // JSON key; a key that is absent is caught later, after endObject.
                0 -> id = idAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
                1 -> timeSession = timeSessionAdapter.fromJson(reader) ?: throw Util.unexpectedNull("timeSession",
                    "timeSession", reader)
                2 -> divisions = divisionsAdapter.fromJson(reader) ?: throw Util.unexpectedNull("divisions", "divisions",
                    reader)
                // The error names the property displaySequence and the JSON key displayOrder
                // because the two differ.
                3 -> displaySequence = displaySequenceAdapter.fromJson(reader) ?: throw Util.unexpectedNull("displaySequence",
                    "displayOrder", reader)
                4 -> title = idAdapter.fromJson(reader) ?:
                throw Util.unexpectedNull("title", "title", reader)
                // The three optional fields take whatever the adapter returns, including null,
                // with no check.
                5 -> location = locationAdapter.fromJson(reader)
                6 -> description = descriptionAdapter.fromJson(reader)
                7 -> infoUrl = descriptionAdapter.fromJson(reader)
                8 -> time = timeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("time", "time",
                    reader)
                9 -> type = typeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "type",
                    reader)
                -1 -> {
                    // Unknown keys are skipped together with their whole value, nested objects
                    // included, so extra fields in the payload never fail parsing.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Any required value still null here was never seen. For example, a payload with no time
        // key throws a missing-property error for time, while a missing location, description or
        // infoUrl just stays null.
        return TalteTixItemData(
            id = id ?: throw Util.missingProperty("id", "id", reader),
            timeSession = timeSession ?: throw Util.missingProperty("timeSession", "timeSession",
                reader),
            divisions = divisions ?: throw Util.missingProperty("divisions", "divisions", reader),
            displaySequence = displaySequence ?: throw Util.missingProperty("displaySequence",
                "displayOrder", reader),
            title = title ?: throw Util.missingProperty("title", "title", reader),
            location = location,
            description = description,
            infoUrl = infoUrl,
            time = time ?: throw Util.missingProperty("time", "time", reader),
            type = type ?: throw Util.missingProperty("type", "type", reader)
        )
    }

    /**
     * Writes every field, including null optional ones; whether a null key actually appears
     * depends on the writer's serializeNulls setting.
     */
    override fun toJson(writer: JsonWriter, value: TalteTixItemData?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        idAdapter.toJson(writer, value.id)
        writer.name("timeSession")
        timeSessionAdapter.toJson(writer, value.timeSession)
        writer.name("divisions")
        divisionsAdapter.toJson(writer, value.divisions)
        // Written under displayOrder so that fromJson can read the output back unchanged.
        writer.name("displayOrder")
        displaySequenceAdapter.toJson(writer, value.displaySequence)
        writer.name("title")
        idAdapter.toJson(writer, value.title)
        writer.name("location")
        locationAdapter.toJson(writer, value.location)
        writer.name("description")
        descriptionAdapter.toJson(writer, value.description)
        writer.name("infoUrl")
        descriptionAdapter.toJson(writer, value.infoUrl)
        writer.name("time")
        timeAdapter.toJson(writer, value.time)
        writer.name("type")
        typeAdapter.toJson(writer, value.type)
        writer.endObject()
    }

    /**
     * Label for debugging; the 41 is only an initial buffer capacity.
     */
    override fun toString(): String = buildString(41) {
        append("GeneratedJsonAdapter(").append("TalteTixItemData").append(')')
    }
}
