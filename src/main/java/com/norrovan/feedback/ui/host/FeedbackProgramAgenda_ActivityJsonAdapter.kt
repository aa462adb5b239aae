/*
 * Converts FeedbackProgramAgenda.Activity to and from JSON with Moshi, mapping the keys meetingId
 * and header onto id and title. Reading gathers each known key into a nullable local and fails at
 * once on an explicit null. After the object closes, it fails on any required key that never
 * appeared, and it skips unknown keys. A bit mask records whether markedAsNoShow was present, and
 * it chooses between the primary constructor and a reflective default-argument constructor cached
 * in a volatile field. Writing emits all six keys in a fixed order.
 */
package com.norrovan.feedback.ui.host

import agenda.AgendaType
import com.norrovan.core.classes.TimeBound
import com.norrovan.feedback.ui.host.FeedbackProgramAgenda.Activity
import java.lang.reflect.Constructor
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * Delegate adapters are resolved once from the given Moshi and reused for every read and write.
 */
class FeedbackProgramAgenda_ActivityJsonAdapter(moshi: Moshi) : JsonAdapter<Activity>() {

    /**
     * The position of each name is the index selectName returns, so reordering these breaks the
     * branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "meetingId", "time", "agendaType", "header", "markedAsNoShow", "location"
    )
    /**
     * This one String adapter serves id, title and location.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "id")
    private val timeAdapter: JsonAdapter<TimeBound> = moshi.adapter(TimeBound::class.java, emptySet(), "time")
    private val agendaTypeAdapter: JsonAdapter<AgendaType> = moshi.adapter(AgendaType::class.java, emptySet(), "type")
    /**
     * Uses the primitive boolean type. A JSON null still returns null here and is rejected in
     * branch 4.
     */
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType, emptySet(), "markedAsNoShow")

    override fun fromJson(reader: JsonReader): Activity {
        // Bit 4 is cleared once markedAsNoShow was read; while it stays set the default value applies.
        var bitMask: Int = -1
        // Each local stays null until its key is read. A null left after the loop therefore means
        // the key was absent.
        var id: String? = null
        var time: TimeBound? = null
        var type: AgendaType? = null
        var title: String? = null
        // False is only a placeholder. If the key never appears, the constructor's own default is
        // applied through the mask instead.
        var markedAsNoShow = false
        var location: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            // Keys may come in any order. A repeated key overwrites the value read earlier.
            when (reader.selectName(options)) {
                0 -> {
                    id = stringAdapter.fromJson(reader)
                    // A key that is present but null fails here with unexpectedNull, which is a
                    // different error from a missing property.
                    if (id == null) throw Util.unexpectedNull("id", "meetingId", reader)
                }

                1 -> {
                    time = timeAdapter.fromJson(reader)
                    if (time == null) throw Util.unexpectedNull("time", "time", reader)
                }

                2 -> {
                    type = agendaTypeAdapter.fromJson(reader)
                    if (type == null) throw Util.unexpectedNull("type", "agendaType", reader)
                }

                3 -> {
                    title = stringAdapter.fromJson(reader)
                    if (title == null) throw Util.unexpectedNull("title", "header", reader)
                }

                4 -> {
                    markedAsNoShow = booleanAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("markedAsNoShow", "markedAsNoShow", reader)
                    // Bit 0x10 is bit 4, matching markedAsNoShow as the fifth constructor
                    // parameter (index 4). Clearing it turns -1 into -17, which is -0x11.
                    bitMask = bitMask and 0x10.inv()
                }

                5 -> {
                    location = stringAdapter.fromJson(reader)
                    if (location == null) throw Util.unexpectedNull("location", "location", reader)
                }

                -1 -> {
                    // Unknown keys are consumed entirely so the reader stays aligned on the next
                    // name.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // -0x11 means markedAsNoShow was read, so every argument is known and the plain
        // constructor applies. For example, JSON with all six keys leaves the mask at 0xFFFFFFEF.
        return if (bitMask == -0x11) {
            Activity(
                id = id ?: throw Util.missingProperty("id", "meetingId", reader),
                time = time ?: throw Util.missingProperty("time", "time", reader),
                type = type ?: throw Util.missingProperty("type", "agendaType", reader),
                title = title ?: throw Util.missingProperty("title", "header", reader),
                markedAsNoShow = markedAsNoShow,
                location = location ?: throw Util.missingProperty("location", "location", reader)
            )
        } else {
            // On this path markedAsNoShow was missing and the mask is still -1. The synthetic
            // constructor takes a trailing Int mask and marker, so Kotlin supplies the default
            // false.
            val localConstructor: Constructor<Activity> = this.activityConstructor ?: run {
                val constructor = Activity::class.java.getDeclaredConstructor(
                    String::class.java, TimeBound::class.java, AgendaType::class.java, String::class.java,
                    Boolean::class.javaPrimitiveType, String::class.java, Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { this.activityConstructor = it }

                constructor
            }
            // Argument order must match the parameter types looked up above. Missing required keys
            // still throw before the reflective call.
            localConstructor.newInstance(
                id ?: throw Util.missingProperty("id", "meetingId", reader),
                time ?: throw Util.missingProperty("time", "time", reader),
                type ?: throw Util.missingProperty("type", "agendaType", reader),
                title ?: throw Util.missingProperty("title", "header", reader),
                markedAsNoShow,
                location ?: throw Util.missingProperty("location", "location", reader),
                bitMask,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: Activity?) {
        // Null cannot be written directly. Callers need nullSafe() for nullable values.
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("meetingId")
        stringAdapter.toJson(writer, value.id)
        writer.name("time")
        timeAdapter.toJson(writer, value.time)
        writer.name("agendaType")
        agendaTypeAdapter.toJson(writer, value.type)
        writer.name("header")
        stringAdapter.toJson(writer, value.title)
        // markedAsNoShow is always written, so JSON produced here reads back through the
        // plain-constructor path.
        writer.name("markedAsNoShow")
        booleanAdapter.toJson(writer, value.markedAsNoShow)
        writer.name("location")
        stringAdapter.toJson(writer, value.location)
        writer.endObject()
    }

    /**
     * 52 is only the builder's initial capacity.
     */
    override fun toString(): String = buildString(52) {
        append("GeneratedJsonAdapter")
        append("(")
            .append("FeedbackProgramAgenda.Activity")
        append(")")
    }

    /**
     * Filled on the first read that lacks markedAsNoShow. Volatile makes a constructor stored by
     * one thread visible to others.
     */
    @Volatile
    private var activityConstructor: Constructor<Activity>? = null
}
