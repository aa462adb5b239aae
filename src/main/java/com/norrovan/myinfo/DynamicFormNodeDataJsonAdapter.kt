/*
 * Converts DynamicFormNodeData to and from a JSON object with Moshi, reading nineteen known keys
 * and skipping any others. fromJson matches each key against the options table, reads its value
 * with one of seven shared child adapters, and records in a bit mask which defaulted constructor
 * parameters were seen. When all eight bit-tracked keys were present it calls the constructor
 * directly. Otherwise it calls the synthetic defaults constructor, found by reflection and cached
 * in constructorRef. toJson writes the same nineteen keys in the same order, so its output reads
 * back through fromJson.
 */
package com.norrovan.myinfo

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull
import java.lang.reflect.Constructor

class DynamicFormNodeDataJsonAdapter(moshi: Moshi) :
    JsonAdapter<DynamicFormNodeData>() {
    /**
     * The position of each name in this list is the index selectName returns, so each position
     * must match its branch in fromJson. The JSON names "label" and "infoLabel" differ from the
     * property names they fill, profileLabel and info.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "id",
            "alias",
            "displayOrder",
            "label",
            "secondaryLabel",
            "infoLabel",
            "mandatory",
            "disabled",
            "defaultValue",
            "validationRegex",
            "validationRegexMessage",
            "showMandatory",
            "requiresFormatting",
            "value",
            "system",
            "placeholderLabel",
            "imageIcon",
            "indented",
            "identifier",
        )

    /**
     * Non-null String adapter shared by the two required String keys, id and label.
     */
    private val idAdapter: JsonAdapter<String> =
        moshi.adapter(
            String::class.java,
            emptySet(),
            "id",
        )

    /**
     * String adapter typed as nullable and shared by every optional String key: alias,
     * secondaryLabel, infoLabel, validationRegex, validationRegexMessage, placeholderLabel and
     * identifier. A null result is stored as is.
     */
    private val stringAdapter: JsonAdapter<String?> =
        moshi.adapter(
            String::class.java,
            emptySet(),
            "alias",
        )

    /**
     * Primitive int adapter, used only for displayOrder.
     */
    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(
            Int::class.javaPrimitiveType,
            emptySet(),
            "displayOrder",
        )

    /**
     * Primitive Boolean adapter for mandatory, disabled, showMandatory, requiresFormatting and
     * indented. Each use turns a null result into an unexpectedNull error.
     */
    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(
            Boolean::class.javaPrimitiveType,
            emptySet(),
            "mandatory",
        )

    /**
     * Untyped adapter for defaultValue and value, which may hold any JSON value. Moshi's object
     * adapter returns objects as maps, arrays as lists and numbers as Double.
     */
    private val anyAdapter: JsonAdapter<Any?> =
        moshi.adapter(
            Any::class.java,
            emptySet(),
            "defaultValue",
        )

    /**
     * Boxed Boolean adapter, so that system can stay null, unlike the keys read by booleanAdapter.
     */
    private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
        moshi.adapter(
            Boolean::class.javaObjectType,
            emptySet(),
            "system",
        )

    /**
     * Reads and writes the nested imageIcon object through the adapter Moshi resolves for
     * ImageIcon.
     */
    private val imageIconAdapter: JsonAdapter<ImageIcon?> =
        moshi.adapter(
            com.norrovan.myinfo.ImageIcon::class.java,
            emptySet(),
            "imageIcon",
        )

    @Volatile
    private var constructorRef: Constructor<DynamicFormNodeData>? = null

    /**
     * Reads one JSON object. The required keys id, displayOrder, label, mandatory, disabled and
     * showMandatory throw unexpectedNull when given JSON null and missingProperty when absent. An
     * unknown key is skipped together with its value, and a key that appears twice keeps the later
     * value.
     */
    override fun fromJson(
        reader: JsonReader,
    ): com.norrovan.myinfo.DynamicFormNodeData {
        // These two are non-null Booleans with declared defaults, so they start as false instead
        // of null. If their key is absent, the mask bit stays set and the constructor uses the
        // declared default instead of this false.
        var indented = false
        var requiresFormatting = false

        reader.beginObject()

        // A cleared bit n means constructor parameter n was read; set bits fall back to the defaults.
        var mask = -1
        // A null holder means the key was not seen, or, for an optional key only, that it was
        // given as JSON null.
        var id: String? = null
        var alias: String? = null
        var displayOrder: kotlin.Int? = null
        var profileLabel: String? = null
        var secondaryLabel: String? = null
        var infoLabel: String? = null
        var mandatory: kotlin.Boolean? = null
        var disabled: kotlin.Boolean? = null
        var defaultValue: kotlin.Any? = null
        var validationRegex: String? = null
        var validationRegexMessage: String? = null
        var showMandatory: kotlin.Boolean? = null
        var value: kotlin.Any? = null
        var system: kotlin.Boolean? = null
        var placeholderLabel: String? = null
        var imageIcon: ImageIcon? = null
        var identifier: String? = null

        // The loop stops at the object's closing brace, and keys may arrive in any order.
        while (reader.hasNext()) {
            when (
                reader.selectName(
                    options,
                )
            ) {
                // Index 0 is "id". JSON null fails at once, and the error names both the property
                // and the JSON key.
                0 -> {
                    id =
                        idAdapter.fromJson(
                            reader,
                        )
                            ?: throw unexpectedNull(
                                "id",
                                "id",
                                reader,
                            )
                }

                // alias is nullable and clears no mask bit, so its presence has no effect on which
                // construction path runs.
                1 ->
                    alias =
                        stringAdapter.fromJson(
                            reader,
                        )

                2 ->
                    displayOrder =
                        intAdapter.fromJson(
                            reader,
                        )
                            ?: throw unexpectedNull(
                                "displayOrder",
                                "displayOrder",
                                reader,
                            )
                // The key "label" fills profileLabel, so the errors report property profileLabel
                // and JSON key label.
                3 ->
                    profileLabel =
                        idAdapter.fromJson(
                            reader,
                        )
                            ?: throw unexpectedNull(
                                "profileLabel",
                                "label",
                                reader,
                            )

                // A key with a declared default clears the bit at its constructor position, here
                // bit 4 (0x10) for secondaryLabel. The bit is cleared even when the value read is
                // null.
                4 -> {
                    secondaryLabel =
                        stringAdapter.fromJson(
                            reader,
                        )
                    mask = mask and 0x10.inv()
                }

                5 -> {
                    infoLabel =
                        stringAdapter.fromJson(
                            reader,
                        )
                    mask = mask and 0x20.inv()
                }

                6 ->
                    mandatory =
                        booleanAdapter.fromJson(
                            reader,
                        )
                            ?: throw unexpectedNull(
                                "mandatory",
                                "mandatory",
                                reader,
                            )
                7 ->
                    disabled =
                        booleanAdapter.fromJson(
                            reader,
                        )
                            ?: throw unexpectedNull(
                                "disabled",
                                "disabled",
                                reader,
                            )
                // defaultValue is read untyped and clears bit 8 (0x100).
                8 -> {
                    defaultValue =
                        anyAdapter.fromJson(
                            reader,
                        )
                    mask = mask and 0x100.inv()
                }

                9 -> {
                    validationRegex =
                        stringAdapter.fromJson(
                            reader,
                        )
                    mask = mask and 0x200.inv()
                }

                10 -> {
                    validationRegexMessage =
                        stringAdapter.fromJson(
                            reader,
                        )
                    mask = mask and 0x400.inv()
                }

                11 ->
                    showMandatory =
                        booleanAdapter.fromJson(
                            reader,
                        )
                            ?: throw unexpectedNull(
                                "showMandatory",
                                "showMandatory",
                                reader,
                            )
                // requiresFormatting must be non-null when present and also has a default, so bit
                // 12 (0x1000) records that it was given.
                12 -> {
                    requiresFormatting =
                        booleanAdapter.fromJson(
                            reader,
                        )
                            ?: throw unexpectedNull(
                                "requiresFormatting",
                                "requiresFormatting",
                                reader,
                            )
                    mask = mask and 0x1000.inv()
                }

                // value, system, placeholderLabel and imageIcon clear no bits.
                13 ->
                    value =
                        anyAdapter.fromJson(
                            reader,
                        )

                14 ->
                    system =
                        nullableBooleanAdapter.fromJson(
                            reader,
                        )

                15 ->
                    placeholderLabel =
                        stringAdapter.fromJson(
                            reader,
                        )

                16 ->
                    imageIcon =
                        imageIconAdapter.fromJson(
                            reader,
                        )

                // indented clears bit 17 (0x20000), its constructor position.
                17 -> {
                    indented =
                        booleanAdapter.fromJson(
                            reader,
                        )
                            ?: throw unexpectedNull(
                                "indented",
                                "indented",
                                reader,
                            )
                    mask = mask and 0x20000.inv()
                }

                // identifier clears bit 18 (0x40000), the highest bit this adapter uses.
                18 -> {
                    identifier =
                        stringAdapter.fromJson(
                            reader,
                        )
                    mask = mask and 0x40000.inv()
                }

                -1 -> {
                    // selectName returned -1 for a name outside options. Skipping the name and
                    // then its value keeps the reader aligned on the next key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }

        // Consumes the closing brace, so the caller's reader continues after this object.
        reader.endObject()

        // Every parameter with a default value was present.
        if (mask == -399153) {
            // -399153 is -1 with bits 4, 5, 8, 9, 10, 12, 17 and 18 cleared (0x61730 = 399152).
            // This branch therefore runs only when all eight defaulted keys were read, so no
            // default is needed and the plain constructor is called without reflection.
            return com.norrovan.myinfo.DynamicFormNodeData(
                id = id ?: throw missingProperty("id", "id", reader),
                alias = alias,
                displayOrder = displayOrder ?: throw missingProperty("displayOrder", "displayOrder", reader),
                profileLabel = profileLabel ?: throw missingProperty("profileLabel", "label", reader),
                secondaryLabel = secondaryLabel,
                info = infoLabel,
                mandatory = mandatory ?: throw missingProperty("mandatory", "mandatory", reader),
                disabled = disabled ?: throw missingProperty("disabled", "disabled", reader),
                defaultValue = defaultValue,
                validationRegex = validationRegex,
                validationRegexMessage = validationRegexMessage,
                showMandatory = showMandatory ?: throw missingProperty("showMandatory", "showMandatory", reader),
                requiresFormatting = requiresFormatting,
                value = value,
                system = system,
                placeholderLabel = placeholderLabel,
                imageIcon = imageIcon,
                indented = indented,
                identifier = identifier,
            )
        }

        // This path runs when at least one defaulted key was absent. For example, a body missing
        // only "indented" keeps bit 17 set, giving mask -268081 (-399153 + 0x20000). The types
        // listed must match the declared parameters exactly, followed by the Int mask and the
        // marker, or getDeclaredConstructor fails.
        val localConstructor: Constructor<DynamicFormNodeData> =
            this.constructorRef
                ?: com.norrovan.myinfo.DynamicFormNodeData::class.java
                    .getDeclaredConstructor(
                        String::class.java,
                        String::class.java,
                        Int::class.javaPrimitiveType,
                        String::class.java,
                        String::class.java,
                        String::class.java,
                        Boolean::class.javaPrimitiveType,
                        Boolean::class.javaPrimitiveType,
                        Any::class.java,
                        String::class.java,
                        String::class.java,
                        Boolean::class.javaPrimitiveType,
                        Boolean::class.javaPrimitiveType,
                        Any::class.java,
                        Boolean::class.javaObjectType,
                        String::class.java,
                        com.norrovan.myinfo.ImageIcon::class.java,
                        Boolean::class.javaPrimitiveType,
                        String::class.java,
                        Int::class.javaPrimitiveType,
                        Util.DEFAULT_CONSTRUCTOR_MARKER,
                    ).also { this.constructorRef = it }

        // The constructor replaces each parameter whose mask bit is set with its declared default,
        // and the marker slot gets null. Required values still pass through missingProperty, so an
        // absent id fails before newInstance runs.
        return localConstructor.newInstance(
            id ?: throw missingProperty("id", "id", reader),
            alias,
            displayOrder ?: throw missingProperty("displayOrder", "displayOrder", reader),
            profileLabel ?: throw missingProperty("profileLabel", "label", reader),
            secondaryLabel,
            infoLabel,
            mandatory ?: throw missingProperty("mandatory", "mandatory", reader),
            disabled ?: throw missingProperty("disabled", "disabled", reader),
            defaultValue,
            validationRegex,
            validationRegexMessage,
            showMandatory ?: throw missingProperty("showMandatory", "showMandatory", reader),
            requiresFormatting,
            value,
            system,
            placeholderLabel,
            imageIcon,
            indented,
            identifier,
            mask,
            null,
        )
    }

    /**
     * Writes every property under its JSON key in one object. A null value is rejected instead of
     * written, so callers that may hold null need the nullSafe wrapper named in the message.
     */
    override fun toJson(
        writer: JsonWriter,
        value: com.norrovan.myinfo.DynamicFormNodeData?,
    ) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("id")
        idAdapter.toJson(writer, value.id)
        writer.name("alias")
        stringAdapter.toJson(writer, value.alias)
        writer.name("displayOrder")
        intAdapter.toJson(writer, value.displayOrder)
        writer.name("label")
        // profileLabel is written under "label" and info under "infoLabel", the names fromJson
        // expects.
        idAdapter.toJson(writer, value.profileLabel)
        writer.name("secondaryLabel")
        stringAdapter.toJson(writer, value.secondaryLabel)
        writer.name("infoLabel")
        stringAdapter.toJson(writer, value.info)
        writer.name("mandatory")
        booleanAdapter.toJson(writer, value.mandatory)
        writer.name("disabled")
        booleanAdapter.toJson(writer, value.disabled)
        writer.name("defaultValue")
        anyAdapter.toJson(writer, value.defaultValue)
        writer.name("validationRegex")
        stringAdapter.toJson(writer, value.validationRegex)
        writer.name("validationRegexMessage")
        stringAdapter.toJson(writer, value.validationRegexMessage)
        writer.name("showMandatory")
        booleanAdapter.toJson(writer, value.showMandatory)
        writer.name("requiresFormatting")
        booleanAdapter.toJson(writer, value.requiresFormatting)
        writer.name("value")
        anyAdapter.toJson(writer, value.value)
        writer.name("system")
        nullableBooleanAdapter.toJson(writer, value.system)
        writer.name("placeholderLabel")
        stringAdapter.toJson(writer, value.placeholderLabel)
        writer.name("imageIcon")
        imageIconAdapter.toJson(writer, value.imageIcon)
        writer.name("indented")
        booleanAdapter.toJson(writer, value.indented)
        writer.name("identifier")
        stringAdapter.toJson(writer, value.identifier)
        writer.endObject()
    }

    /**
     * Capacity 41 is the exact length of the result: 21 characters for the prefix, 19 for the
     * class name and 1 for the parenthesis.
     */
    override fun toString(): String =
        buildString(41) {
            append("GeneratedJsonAdapter(").append("DynamicFormNodeData").append(')')
        }
}
