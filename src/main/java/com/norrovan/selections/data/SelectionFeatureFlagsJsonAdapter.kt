/*
 * Converts SelectionFeatureFlags to and from a JSON object with ten fixed keys through Moshi.
 * fromJson matches each key against the options table and decodes its value with the adapter for
 * that field's type into a nullable local. The flags are built only after the whole object is
 * read. toJson writes all ten keys in one fixed order. Every field is required and non-null, so an
 * absent or null value fails the read instead of getting a default.
 */
package com.norrovan.selections.data

import app.event.model.ApplicableTag
import app.selection2.InterestLevelConfigurationType
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.`internal`.Util

class SelectionFeatureFlagsJsonAdapter(
    moshi: Moshi
) : JsonAdapter<SelectionFeatureFlags>() {
    /**
     * Key order is the contract with fromJson: selectName returns a key's position in this list,
     * so index 0 is showPaidMeeting and 9 is optOutFromOutboundEnabled, and reordering the list
     * without renumbering the when branches would put values into the wrong fields.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(*(
            arrayOf("showPaidMeeting", "defaultPaidMeetingValue", "canShareSelection", "canSaveList", "canShareSavedList", "reasonMandatoryFor",
                "interestLevelConfigurationType", "defaultSelectionInterestLevel", "outboundInOptInEnabled", "optOutFromOutboundEnabled")))
    /**
     * One primitive Boolean adapter, resolved once here, is shared by all seven boolean flags.
     */
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType, emptySet(),
        "showPaidMeeting")
    /**
     * These adapters are resolved from the given Moshi instance at construction, so a type Moshi
     * cannot handle fails when this adapter is created rather than on the first read.
     */
    private val reasonMandatoryForAdapter: JsonAdapter<Set<ApplicableTag>> =
            moshi.adapter(Types.newParameterizedType(Set::class.java, ApplicableTag::class.java), emptySet(), "reasonMandatoryFor")
    private val interestLevelConfigurationTypeAdapter: JsonAdapter<InterestLevelConfigurationType> =
            moshi.adapter(InterestLevelConfigurationType::class.java, emptySet(), "interestLevelConfigurationType")
    private val defaultSelectionInterestLevelAdapter: JsonAdapter<SelectionInterestLevel> =
            moshi.adapter(SelectionInterestLevel::class.java, emptySet(), "defaultSelectionInterestLevel")



    /**
     * Each result slot stays null until its key is seen, and a repeated key overwrites the earlier
     * value. Example: {"showPaidMeeting": null} throws at once via unexpectedNull, while an object
     * with no showPaidMeeting key gets through the loop and throws missingProperty when the flags
     * are built.
     */
    override fun fromJson(reader: JsonReader): SelectionFeatureFlags {
        var result0: Boolean? = null
        var result1: Boolean? = null
        var result2: Boolean? = null
        var result3: Boolean? = null
        var result4: Boolean? = null
        var result5: Set<ApplicableTag>? = null
        var result6: InterestLevelConfigurationType? = null
        var result7: SelectionInterestLevel? = null
        var result8: Boolean? = null
        var result9: Boolean? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName yields the key's index in options, or -1 for a key not listed there.
            when (reader.selectName(this.options)) {
                0 -> {
                    result0 = this.booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("showPaidMeeting",
                        "showPaidMeeting",
                reader)
                }
                1 -> {
                    result1 = this.booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("defaultPaidMeetingValue",
                        "defaultPaidMeetingValue", reader)
                }
                2 -> {
                    result2 = this.booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("canShareSelection",
                        "canShareSelection",
                reader)
            }
            3 -> {
                result3 = this.booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("canSaveList",
                        "canSaveList",
                reader)
            }
            4 -> {
                result4 = this.booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("canShareSavedList",
                        "canShareSavedList", reader)
            }
            5 -> {
                result5 = this.reasonMandatoryForAdapter.fromJson(reader) ?: throw Util.unexpectedNull("reasonMandatoryFor",
                        "reasonMandatoryFor", reader)
            }
            6 -> {
                result6 = this.interestLevelConfigurationTypeAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "interestLevelConfigurationType", "interestLevelConfigurationType", reader)
            }
            7 -> {
                result7 = this.defaultSelectionInterestLevelAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "defaultSelectionInterestLevel", "defaultSelectionInterestLevel", reader)
            }
            8 -> {
                result8 = this.booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("outboundInOptInEnabled",
                        "outboundInOptInEnabled", reader)
            }
            9 -> {
                result9 = this.booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("optOutFromOutboundEnabled",
                        "optOutFromOutboundEnabled", reader)
            }
            -1 -> {
                // Both the name and the value of an unknown key are consumed, so extra fields in
                // the input are ignored rather than breaking the read.
                reader.skipName()
                reader.skipValue()
            }
        }
    }
    // The object is closed before anything is reported missing, so the missingProperty checks run
    // only after every key has had its chance to appear.
    reader.endObject()
    // Arguments are positional, so their order must match the SelectionFeatureFlags constructor;
    // the first null, checked from showPaidMeeting onward, aborts with missingProperty naming that
    // key.
    return SelectionFeatureFlags(
        result0 ?: throw Util.missingProperty("showPaidMeeting", "showPaidMeeting", reader),
        result1 ?: throw Util.missingProperty("defaultPaidMeetingValue", "defaultPaidMeetingValue", reader),
        result2 ?: throw Util.missingProperty("canShareSelection", "canShareSelection", reader),
    	result3 ?: throw Util.missingProperty("canSaveList", "canSaveList", reader),
    	result4 ?: throw Util.missingProperty("canShareSavedList", "canShareSavedList", reader),
    	result5 ?: throw Util.missingProperty("reasonMandatoryFor", "reasonMandatoryFor", reader),
    	result6 ?: throw Util.missingProperty("interestLevelConfigurationType", "interestLevelConfigurationType", reader),
    	result7 ?: throw Util.missingProperty("defaultSelectionInterestLevel", "defaultSelectionInterestLevel", reader),
        result8 ?: throw Util.missingProperty("outboundInOptInEnabled", "outboundInOptInEnabled", reader),
        result9 ?: throw Util.missingProperty("optOutFromOutboundEnabled", "optOutFromOutboundEnabled", reader))
    }

    /**
     * Writes every field in the same order as options; a null value throws instead of emitting
     * JSON null, so nullable use needs nullSafe().
     */
    override fun toJson(writer: JsonWriter, value: SelectionFeatureFlags?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("showPaidMeeting")
        this.booleanAdapter.toJson(writer, value.showPaidMeeting)
        writer.name("defaultPaidMeetingValue")
        this.booleanAdapter.toJson(writer, value.defaultPaidMeetingValue)
        writer.name("canShareSelection")
        this.booleanAdapter.toJson(writer, value.canShareSelection)
        writer.name("canSaveList")
        this.booleanAdapter.toJson(writer, value.canSaveList)
        writer.name("canShareSavedList")
        this.booleanAdapter.toJson(writer, value.canShareSavedList)
        writer.name("reasonMandatoryFor")
        this.reasonMandatoryForAdapter.toJson(writer, value.reasonMandatoryFor)
        writer.name("interestLevelConfigurationType")
        this.interestLevelConfigurationTypeAdapter.toJson(writer, value.interestLevelConfigurationType)
        writer.name("defaultSelectionInterestLevel")
        this.defaultSelectionInterestLevelAdapter.toJson(writer, value.defaultSelectionInterestLevel)
        writer.name("outboundInOptInEnabled")
        this.booleanAdapter.toJson(writer, value.outboundInOptInEnabled)
        writer.name("optOutFromOutboundEnabled")
        this.booleanAdapter.toJson(writer, value.optOutFromOutboundEnabled)
        writer.endObject()
    }

    /**
     * Capacity 43 is exactly the label's length, so the builder never has to grow.
     */
    override fun toString(): String {
        return StringBuilder(43).run {
            append("GeneratedJsonAdapter(SelectionFeatureFlags)")
            toString()
        }
    }
}
