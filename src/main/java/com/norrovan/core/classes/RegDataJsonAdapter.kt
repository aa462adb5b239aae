/*
 * Converts RegData to and from a JSON object whose keys match its property names. fromJson fills
 * one nullable local per property while scanning keys, checks the required ones after the object
 * closes, and builds RegData in one call; toJson writes all seven keys in a fixed order. The
 * options table and nested adapters are built once per adapter instance and reused on every call,
 * and the single String adapter serves all four required text fields.
 */
package com.norrovan.core.classes

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull
import app.event.model.AppTheme
class RegDataJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<RegData>() {
    /**
     * Positions 0 to 6 in this list must match the when branches in fromJson; reordering names
     * shifts every field.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "id",
            "name",
            "localeId",
            "currencyCode",
            "theme",
            "helpdeskEmail",
            "timeZones",
        )

    /**
     * Shared by id, name, localeId and currencyCode because all four are Strings; its nullable
     * type lets each branch see an explicit JSON null and report it itself.
     */
    private val idAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java, emptySet(), "id")

    private val themeAdapter: JsonAdapter<AppTheme?> =
        moshi.adapter<AppTheme?>(
            AppTheme::class.java,
            emptySet(),
            "theme",
        )

    private val helpdeskEmailAdapter: JsonAdapter<String?> =
        moshi.adapter<String?>(String::class.java, emptySet(), "helpdeskEmail")

    /**
     * Built from a List<EventTimeZone> type token, so each element is read by whatever adapter
     * Moshi resolves for EventTimeZone.
     */
    private val timeZonesAdapter: JsonAdapter<List<EventTimeZone>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java, EventTimeZone::class.java), emptySet(), "timeZones")

    override fun fromJson(reader: JsonReader): RegData {
        var id: String? = null
        var name: String? = null
        var localeId: String? = null
        var currencyCode: String? = null
        var theme: AppTheme? = null
        var helpdeskEmail: String? = null
        var timeZones: List<EventTimeZone>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // Keys may come in any order, and a repeated key overwrites the earlier value, so the
            // last one wins.
            when (reader.selectName(options)) {
                0 -> {
                    id = idAdapter.fromJson(reader)
                    // An explicit null on a required key fails here, at that key's position,
                    // rather than later as a missing property.
                    if (id == null) {
                        throw unexpectedNull(
                            "id",
                            "id",
                            reader,
                        )
                    }
                }

                1 -> {
                    name = idAdapter.fromJson(reader)
                    if (name == null) {
                        throw unexpectedNull(
                            "name",
                            "name",
                            reader,
                        )
                    }
                }

                2 -> {
                    localeId = idAdapter.fromJson(reader)
                    if (localeId == null) {
                        throw unexpectedNull(
                            "localeId",
                            "localeId",
                            reader,
                        )
                    }
                }

                3 -> {
                    currencyCode = idAdapter.fromJson(reader)
                    if (currencyCode == null) {
                        throw unexpectedNull(
                            "currencyCode",
                            "currencyCode",
                            reader,
                        )
                    }
                }

                4 -> {
                    theme = themeAdapter.fromJson(reader)
                    if (theme == null) {
                        throw unexpectedNull(
                            "theme",
                            "theme",
                            reader,
                        )
                    }
                }

                // helpdeskEmail and timeZones accept null and may be absent; both then stay null,
                // which matches RegData's own default for timeZones.
                5 -> {
                    helpdeskEmail = helpdeskEmailAdapter.fromJson(reader)
                }

                6 -> timeZones = timeZonesAdapter.fromJson(reader)

                -1 -> {
                    // An unmatched name is left unread by selectName, so it is skipped first and
                    // then its whole value, nested objects and arrays included; for
                    // {"id":"e1","extra":[1,2],...} id is read and extra is passed over.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Checked only after endObject, these catch required keys that never appeared; the checks
        // run in property order, so with both id and theme absent the error names id.
        if (id == null) {
            throw missingProperty(
                "id",
                "id",
                reader,
            )
        }
        if (name == null) {
            throw missingProperty(
                "name",
                "name",
                reader,
            )
        }
        if (localeId == null) {
            throw missingProperty(
                "localeId",
                "localeId",
                reader,
            )
        }
        if (currencyCode == null) {
            throw missingProperty(
                "currencyCode",
                "currencyCode",
                reader,
            )
        }
        if (theme == null) {
            throw missingProperty(
                "theme",
                "theme",
                reader,
            )
        }
        return RegData(
            id = id,
            name = name,
            localeId = localeId,
            currencyCode = currencyCode,
            theme = theme,
            helpdeskEmail = helpdeskEmail,
            timeZones = timeZones,
        )
    }

    override fun toJson(
        writer: JsonWriter,
        value: RegData?,
    ) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Every key is written, nullable ones included; whether a null helpdeskEmail or timeZones
        // appears in the output depends on the writer's serializeNulls setting.
        writer.beginObject()
        writer.name("id")
        idAdapter.toJson(writer, value.id)
        writer.name("name")
        idAdapter.toJson(writer, value.name)
        writer.name("localeId")
        idAdapter.toJson(writer, value.localeId)
        writer.name("currencyCode")
        idAdapter.toJson(writer, value.currencyCode)
        writer.name("theme")
        themeAdapter.toJson(writer, value.theme)
        writer.name("helpdeskEmail")
        helpdeskEmailAdapter.toJson(writer, value.helpdeskEmail)
        writer.name("timeZones")
        timeZonesAdapter.toJson(writer, value.timeZones)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(RegData)"
}
