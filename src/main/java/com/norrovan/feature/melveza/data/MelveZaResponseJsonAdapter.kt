/*
 * Reads and writes MelveZaResponse as a JSON object with "profile" and "uiVersion", keeping the
 * Kotlin default of uiVersion when that key is absent. While reading, fromJson records in mask0
 * which defaultable fields were seen. If all were seen, it calls the normal constructor; otherwise
 * it calls the synthetic defaults constructor, found by reflection and cached in constructor.
 * profile is required and never defaulted.
 */
package com.norrovan.feature.melveza.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import app.form.FormElement2
import java.lang.reflect.Constructor

class MelveZaResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<MelveZaResponse>() {

    private val options: JsonReader.Options =
        JsonReader.Options.of("profile", "uiVersion")

    /**
     * Builds the type List<FormElement2<? extends Object>>, the Java form of
     * List<FormElement2<*>>, so Moshi looks up the adapter for that exact parameterized type.
     */
    private val profileAdapter: JsonAdapter<List<FormElement2<*>>> = moshi.adapter(
        Types.newParameterizedType(
            List::class.java,
            Types.newParameterizedType(
                FormElement2::class.java,
                Types.subtypeOf(Any::class.java)
            )
        ),
        emptySet(),
        "profile"
    )

    private val uiVersionAdapter: JsonAdapter<Int> =
        moshi.adapter(Int::class.java, emptySet(), "uiVersion")

    // Cached synthetic constructor that applies default values for absent properties
    @Volatile
    private var constructor: Constructor<MelveZaResponse>? = null

    override fun toString(): String = "GeneratedJsonAdapter(MelveZaResponse)"

    override fun fromJson(reader: JsonReader): MelveZaResponse {
        var profile: List<FormElement2<*>>? = null
        // Starts at the default 0 so the non-null assertion and the primitive int parameter of the
        // synthetic constructor always receive a value.
        var uiVersion: Int? = 0
        // Each set bit means "use the default for the parameter at this index", and all bits start
        // set.
        var mask0 = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    profile = profileAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull(
                            "profile",
                            "profile",
                            reader
                        )
                }

                1 -> {
                    uiVersion = uiVersionAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull(
                            "uiVersion",
                            "uiVersion",
                            reader
                        )
                    // Clears bit 1 (value 2), the index of uiVersion, so -1 becomes -3 once the
                    // key has been read.
                    mask0 = mask0 and -3
                }

                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // -3 means every defaultable parameter was supplied. For example,
        // {"profile":[],"uiVersion":2} takes this branch, while {"profile":[]} keeps mask0 at -1
        // and goes through the synthetic constructor, which yields uiVersion 0.
        return if (mask0 == -3) {
            MelveZaResponse(
                profile = profile
                    ?: throw Util.missingProperty(
                        "profile",
                        "profile",
                        reader
                    ),
                uiVersion = uiVersion!!
            )
        } else {
            val localConstructor = this.constructor
                ?: MelveZaResponse::class.java.getDeclaredConstructor(
                    List::class.java,
                    Int::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { this.constructor = it }

            // Arguments follow the synthetic signature: the two properties, then the mask, then
            // null for the marker parameter.
            localConstructor.newInstance(
                profile ?: throw Util.missingProperty(
                    "profile",
                    "profile",
                    reader
                ),
                uiVersion,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: MelveZaResponse?) {
        if (value == null)
            throw NullPointerException(
                "value was null! Wrap in .nullSafe() to write nullable values."
            )

        writer.beginObject()
        writer.name("profile")
        profileAdapter.toJson(writer, value.profile)
        writer.name("uiVersion")
        uiVersionAdapter.toJson(writer, value.uiVersion)
        writer.endObject()
    }
}
