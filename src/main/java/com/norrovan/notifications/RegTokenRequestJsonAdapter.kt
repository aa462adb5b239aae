/*
 * A Moshi adapter that converts RegTokenRequest to and from a JSON object. fromJson records in a
 * bitmask which of the two defaulted fields were present. If both were present it calls the
 * constructor directly. Otherwise it calls Kotlin's synthetic defaults constructor by reflection
 * and passes the mask, so absent fields take their declared defaults. toJson always writes all
 * four fields.
 */
package com.norrovan.notifications

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class RegTokenRequestJsonAdapter(moshi: Moshi) : JsonAdapter<RegTokenRequest>() {
    /**
     * The order of these names sets the indices that selectName returns below: 0 for deviceToken
     * through 3 for enabled.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("deviceToken",
        "registrationParticipantId", "deviceType", "enabled")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "deviceToken")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
        emptySet(), "enabled")

    @Volatile
    private var constructorRef: Constructor<RegTokenRequest>? = null

    override fun toString(): String = buildString(37) {
            append("GeneratedJsonAdapter(").append("RegTokenRequest").append(')') }

    override fun fromJson(reader: JsonReader): RegTokenRequest {
        var deviceToken: String? = null
        var registrationParticipantId: String? = null
        var deviceType: String? = null
        // Absent parameters are filled with placeholders (false, or null). The defaults
        // constructor ignores them because their mask bits tell it to use the declared defaults.
        var enabled = false
        // Bit n set means "use the default for constructor parameter n". Bit 2 (value 4) is
        // deviceType and bit 3 (value 8) is enabled; clearing a bit marks that field as supplied.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Keys not in options are skipped together with their values, so extra JSON
                    // fields are tolerated.
                    reader.skipName()
                    reader.skipValue()
                }

                // An explicit JSON null for a field throws unexpectedNull here. A field that is
                // simply absent is reported later by missingProperty.
                0 -> deviceToken = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("deviceToken", "deviceToken", reader)
                1 -> registrationParticipantId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("registrationParticipantId", "registrationParticipantId", reader)
                2 -> {
                    deviceType = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("deviceType", "deviceType", reader)
                    mask = mask and 4.inv()
                }

                3 -> {
                    enabled = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("enabled", "enabled", reader)
                    mask = mask and 8.inv()
                }
            }
        }
        reader.endObject()
        // The value -13 equals -1 & ~4 & ~8, meaning both defaulted fields were supplied. JSON
        // containing only the two required keys leaves the mask at -1 and takes the reflective
        // branch.
        if (mask == -13) {
            if (deviceToken == null) {
                throw Util.missingProperty("deviceToken", "deviceToken", reader)
            }
            if (registrationParticipantId == null) {
                throw Util.missingProperty("registrationParticipantId",
                    "registrationParticipantId", reader)
            }

            return RegTokenRequest(
                deviceToken = deviceToken,
                registrationParticipantId = registrationParticipantId,
                deviceType = deviceType as String,
                enabled = enabled
            )
        } else {
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<RegTokenRequest> = this.constructorRef ?:
                    RegTokenRequest::class.java.getDeclaredConstructor(String::class.java, String::class.java, String::class.java,
                                Boolean::class.javaPrimitiveType, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            // Example: with deviceType present and enabled absent, the mask is -5. The placeholder
            // false is then replaced by the default true. The trailing null fills the marker slot.
            return localConstructor.newInstance(deviceToken ?: throw Util.missingProperty("deviceToken", "deviceToken", reader),
                registrationParticipantId ?: throw Util.missingProperty("registrationParticipantId",
                        "registrationParticipantId", reader), deviceType, enabled, mask, null)
        }
    }

    override fun toJson(writer: JsonWriter, value_: RegTokenRequest?) {
        if (value_ == null) {
            // A null value is rejected; writing a nullable value requires wrapping this adapter
            // with nullSafe().
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Fields holding their default values are written anyway, so the output always contains
        // all four keys.
        writer.beginObject()
        writer.name("deviceToken")
        stringAdapter.toJson(writer, value_.deviceToken)
        writer.name("registrationParticipantId")
        stringAdapter.toJson(writer, value_.registrationParticipantId)
        writer.name("deviceType")
        stringAdapter.toJson(writer, value_.deviceType)
        writer.name("enabled")
        booleanAdapter.toJson(writer, value_.enabled)
        writer.endObject()
    }
}
