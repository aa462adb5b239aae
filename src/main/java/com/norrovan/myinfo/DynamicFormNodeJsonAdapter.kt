/*
 * Reads and writes DynamicFormNode as a single flat JSON object that holds both the node's own
 * keys and the keys of its DynamicFormNodeData. fromJson first gives a peeked copy of the object
 * to the data adapter, then reads the same object again for the fourteen node keys and skips the
 * data keys it does not know. Defaulted parameters are tracked in a bit mask and built either by
 * the direct constructor or by the reflected defaults constructor cached in constructorRef. toJson
 * writes the node keys and then the data keys inline, which gives the shape fromJson reads.
 */
package com.norrovan.myinfo

import app.di.FieldRenderSubType
import app.event.model.AgendaSource
import app.profile.forms.ShowDecision
import app.profile.forms.ValidationDecision
import com.norrovan.profile.edit.data.FetchType
import com.norrovan.profile.edit.data.FieldType
import com.norrovan.profile.edit.data.Option
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull
import java.lang.reflect.Constructor

class DynamicFormNodeJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<DynamicFormNode>() {
    /**
     * Only node keys are listed, so data keys such as "id" get -1 and are skipped in this pass.
     * The JSON names renderType, minimum, maximum and contextType fill fieldType, _minLength,
     * _maxLength and contextEntityType.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "renderType",
            "fieldSubType",
            "fetchType",
            "fetchAPI",
            "entityType",
            "fetchStatic",
            "minimum",
            "maximum",
            "options",
            "showDecision",
            "validationDecision",
            "dependentOnFieldIdentifier",
            "renderSubType",
            "contextType",
        )

    /**
     * Used only by fromJson, where it reads the data fields from a peeked reader.
     */
    private val dataAdapter: JsonAdapter<DynamicFormNodeData> =
        moshi.adapter(
            DynamicFormNodeData::class.java,
            emptySet(),
            "data",
        )

    /**
     * Adapter for fieldType, the only node key that is required: both JSON null and an absent
     * renderType key fail.
     */
    private val fieldTypeAdapter: JsonAdapter<FieldType> =
        moshi.adapter(
            FieldType::class.java,
            emptySet(),
            "fieldType",
        )

    /**
     * When reading, this serves fieldSubType, fetchStatic and dependentOnFieldIdentifier. When
     * writing, it also serves the optional String fields of the data.
     */
    private val stringAdapter: JsonAdapter<String?> =
        moshi.adapter(
            String::class.java,
            emptySet(),
            "fieldSubType",
        )

    private val fetchTypeAdapter: JsonAdapter<FetchType?> =
        moshi.adapter(
            FetchType::class.java,
            emptySet(),
            "fetchType",
        )

    /**
     * Untyped adapter for fetchAPI and entityType, and, when writing, for the data's defaultValue
     * and value.
     */
    private val anyAdapter: JsonAdapter<Any?> =
        moshi.adapter(
            Any::class.java,
            emptySet(),
            "fetchAPI",
        )

    /**
     * Boxed Double, so minimum and maximum can stay null.
     */
    private val doubleAdapter: JsonAdapter<Double?> =
        moshi.adapter(
            Double::class.javaObjectType,
            emptySet(),
            "_minLength",
        )

    /**
     * Types.newParameterizedType keeps Option as the element type, which a plain List class cannot
     * carry.
     */
    private val optionListAdapter: JsonAdapter<List<Option>?> =
        moshi.adapter(
            Types.newParameterizedType(List::class.java, Option::class.java),
            emptySet(),
            "options",
        )

    private val showDecisionAdapter: JsonAdapter<ShowDecision?> =
        moshi.adapter(
            ShowDecision::class.java,
            emptySet(),
            "showDecision",
        )

    private val validationDecisionAdapter: JsonAdapter<ValidationDecision?> =
        moshi.adapter(
            ValidationDecision::class.java,
            emptySet(),
            "validationDecision",
        )

    private val renderSubTypeAdapter: JsonAdapter<FieldRenderSubType?> =
        moshi.adapter(
            FieldRenderSubType::class.java,
            emptySet(),
            "renderSubType",
        )

    private val contextEntityTypeAdapter: JsonAdapter<AgendaSource?> =
        moshi.adapter(
            AgendaSource::class.java,
            emptySet(),
            "contextEntityType",
        )
    /**
     * This adapter and those below serve only toJson, which writes the data fields inline.
     * fromJson reads those fields through dataAdapter instead.
     */
    private val idAdapter: JsonAdapter<String> =
        moshi.adapter(
            String::class.java,
            emptySet(),
            "id",
        )

    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(
            Int::class.javaPrimitiveType,
            emptySet(),
            "displayOrder",
        )

    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(
            Boolean::class.javaPrimitiveType,
            emptySet(),
            "mandatory",
        )

    private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
        moshi.adapter(
            Boolean::class.javaObjectType,
            emptySet(),
            "system",
        )

    private val imageIconAdapter: JsonAdapter<ImageIcon?> =
        moshi.adapter(
            ImageIcon::class.java,
            emptySet(),
            "imageIcon",
        )

    /**
     * Cached defaults constructor, stored by the first slow-path read. A lookup raced by two
     * threads stores an equivalent constructor either way.
     */
    @Volatile
    private var constructorRef: Constructor<DynamicFormNode>? = null

    /**
     * Reads the flat object twice: once through a peek for the data, then directly for the node
     * keys. fieldType is the only node key whose absence or JSON null throws.
     */
    override fun fromJson(
        reader: JsonReader,
    ): DynamicFormNode {
        // Declared apart from the other holders, but it clears bit 2 like any other defaulted key.
        var fieldSubType: String? = null

        // peekJson returns an independent reader at the same position, so the data adapter
        // consumes a copy of the whole object while the main reader stays at its start. This must
        // happen before beginObject, because a peek taken afterwards would begin inside the
        // object. A null result fails with property data_ and key data.
        val data_: DynamicFormNodeData =
            reader.peekJson().let {
                dataAdapter.fromJson(it)
                    ?: throw unexpectedNull("data_", "data", it)
            }

        reader.beginObject()

        // A cleared bit n means constructor parameter n was read; set bits fall back to the defaults.
        var mask = -1
        // A null holder means the key was not seen. Only fieldType must be non-null by the end.
        var fieldType: FieldType? = null
        var fetchType: FetchType? = null
        var fetchAPI: Any? = null
        var entityType: Any? = null
        var fetchStatic: String? = null
        var _minLength: Double? = null
        var _maxLength: Double? = null
        var options: List<Option>? = null
        var showDecision: ShowDecision? = null
        var validationDecision: ValidationDecision? = null
        var dependentOnFieldIdentifier: String? = null
        var renderSubType: FieldRenderSubType? = null
        var contextEntityType: AgendaSource? = null

        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                // renderType fills fieldType, and a JSON null fails at once.
                0 -> {
                    val tempFieldType = fieldTypeAdapter.fromJson(reader)
                    fieldType = tempFieldType ?: throw unexpectedNull("fieldType", "renderType", reader)
                }

                // Bit 2 (0x4) is the position of fieldSubType, the third constructor parameter
                // after data and fieldType.
                1 -> {
                    fieldSubType = stringAdapter.fromJson(reader)
                    mask = mask and 0x4.inv()
                }

                2 -> {
                    fetchType = fetchTypeAdapter.fromJson(reader)
                    mask = mask and 0x8.inv()
                }

                3 -> {
                    fetchAPI = anyAdapter.fromJson(reader)
                    mask = mask and 0x10.inv()
                }

                4 -> {
                    entityType = anyAdapter.fromJson(reader)
                    mask = mask and 0x20.inv()
                }

                5 -> {
                    fetchStatic = stringAdapter.fromJson(reader)
                    mask = mask and 0x40.inv()
                }

                // minimum, maximum and options clear no bits, so they have no effect on which
                // construction path runs.
                6 -> {
                    _minLength = doubleAdapter.fromJson(reader)
                }

                7 -> {
                    _maxLength = doubleAdapter.fromJson(reader)
                }

                8 -> {
                    options = optionListAdapter.fromJson(reader)
                }

                // Bits 10 to 14 cover the last five parameters, from showDecision to
                // contextEntityType.
                9 -> {
                    showDecision = showDecisionAdapter.fromJson(reader)
                    mask = mask and 0x400.inv()
                }

                10 -> {
                    validationDecision = validationDecisionAdapter.fromJson(reader)
                    mask = mask and 0x800.inv()
                }

                11 -> {
                    dependentOnFieldIdentifier = stringAdapter.fromJson(reader)
                    mask = mask and 0x1000.inv()
                }

                12 -> {
                    renderSubType = renderSubTypeAdapter.fromJson(reader)
                    mask = mask and 0x2000.inv()
                }

                13 -> {
                    contextEntityType = contextEntityTypeAdapter.fromJson(reader)
                    mask = mask and 0x4000.inv()
                }

                -1 -> {
                    // An unknown name, including every data key, is skipped together with its
                    // value.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }

        // Consumes the closing brace that the peeked reader also read, so both passes cover the
        // same object.
        reader.endObject()

        // Every parameter with a default value was present.
        if (mask == -31869) {
            // -31869 is -1 with bits 2 to 6 and 10 to 14 cleared (0x7C7C = 31868), so all ten
            // defaulted keys were read and the plain constructor is enough.
            return DynamicFormNode(
                data = data_,
                fieldType = fieldType ?: throw missingProperty("fieldType", "renderType", reader),
                fieldSubType = fieldSubType,
                fetchType = fetchType,
                fetchAPI = fetchAPI,
                entityType = entityType,
                fetchStatic = fetchStatic,
                _minLength = _minLength,
                _maxLength = _maxLength,
                options = options,
                showDecision = showDecision,
                validationDecision = validationDecision,
                dependentOnFieldIdentifier = dependentOnFieldIdentifier,
                renderSubType = renderSubType,
                contextEntityType = contextEntityType,
            )
        }

        // This path runs when any of those ten keys was absent. For example, a body without
        // contextType keeps bit 14 set, giving mask -15485 (-31869 + 0x4000). The listed types,
        // with List as a raw class, must match the declared parameters exactly.
        val localConstructor: Constructor<DynamicFormNode> =
            this.constructorRef
                ?: DynamicFormNode::class.java
                    .getDeclaredConstructor(
                        DynamicFormNodeData::class.java,
                        FieldType::class.java,
                        String::class.java,
                        FetchType::class.java,
                        Any::class.java,
                        Any::class.java,
                        String::class.java,
                        Double::class.javaObjectType,
                        Double::class.javaObjectType,
                        List::class.java,
                        ShowDecision::class.java,
                        ValidationDecision::class.java,
                        String::class.java,
                        FieldRenderSubType::class.java,
                        AgendaSource::class.java,
                        Int::class.javaPrimitiveType,
                        Util.DEFAULT_CONSTRUCTOR_MARKER,
                    ).also { this.constructorRef = it }

        // data_ goes in at position 0, and the mask and a null marker come last.
        return localConstructor.newInstance(
            data_,
            fieldType ?: throw missingProperty("fieldType", "renderType", reader),
            fieldSubType,
            fetchType,
            fetchAPI,
            entityType,
            fetchStatic,
            _minLength,
            _maxLength,
            options,
            showDecision,
            validationDecision,
            dependentOnFieldIdentifier,
            renderSubType,
            contextEntityType,
            mask,
            null,
        )
    }

    /**
     * Writes the node's own keys first and then every data key, all inside one object, with the
     * same JSON names that fromJson and the data adapter read.
     */
    override fun toJson(
        writer: JsonWriter,
        value: DynamicFormNode?,
    ) {
        if (value == null) {
            throw NullPointerException(
                "value was null! Wrap in .nullSafe() to write nullable values.",
            )
        }

        writer.beginObject()

        writer.name("renderType")
        fieldTypeAdapter.toJson(writer, value.fieldType)

        writer.name("fieldSubType")
        stringAdapter.toJson(writer, value.fieldSubType)

        writer.name("fetchType")
        fetchTypeAdapter.toJson(writer, value.fetchType)

        writer.name("fetchAPI")
        anyAdapter.toJson(writer, value.fetchAPI)

        writer.name("entityType")
        anyAdapter.toJson(writer, value.entityType)

        writer.name("fetchStatic")
        stringAdapter.toJson(writer, value.fetchStatic)

        writer.name("minimum")
        doubleAdapter.toJson(writer, value._minLength)

        writer.name("maximum")
        doubleAdapter.toJson(writer, value._maxLength)

        writer.name("options")
        optionListAdapter.toJson(writer, value.options)

        writer.name("showDecision")
        showDecisionAdapter.toJson(writer, value.showDecision)

        writer.name("validationDecision")
        validationDecisionAdapter.toJson(writer, value.validationDecision)

        writer.name("dependentOnFieldIdentifier")
        stringAdapter.toJson(writer, value.dependentOnFieldIdentifier)

        writer.name("renderSubType")
        renderSubTypeAdapter.toJson(writer, value.renderSubType)

        writer.name("contextType")
        contextEntityTypeAdapter.toJson(writer, value.contextEntityType)

        // The data fields are written one by one instead of through dataAdapter, which would open
        // a nested object. Their names must match the options of DynamicFormNodeDataJsonAdapter so
        // that fromJson's peek can read them back.
        val data = value.data

        writer.name("id")
        idAdapter.toJson(writer, data.id)

        writer.name("alias")
        stringAdapter.toJson(writer, data.alias)

        writer.name("displayOrder")
        intAdapter.toJson(writer, data.displayOrder)

        writer.name("label")
        idAdapter.toJson(writer, data.profileLabel)

        writer.name("secondaryLabel")
        stringAdapter.toJson(writer, data.secondaryLabel)

        writer.name("infoLabel")
        stringAdapter.toJson(writer, data.info)

        writer.name("mandatory")
        booleanAdapter.toJson(writer, data.mandatory)

        writer.name("disabled")
        booleanAdapter.toJson(writer, data.disabled)

        writer.name("defaultValue")
        anyAdapter.toJson(writer, data.defaultValue)

        writer.name("validationRegex")
        stringAdapter.toJson(writer, data.validationRegex)

        writer.name("validationRegexMessage")
        stringAdapter.toJson(writer, data.validationRegexMessage)

        writer.name("showMandatory")
        booleanAdapter.toJson(writer, data.showMandatory)

        writer.name("requiresFormatting")
        booleanAdapter.toJson(writer, data.requiresFormatting)

        writer.name("value")
        anyAdapter.toJson(writer, data.value)

        writer.name("system")
        nullableBooleanAdapter.toJson(writer, data.system)

        writer.name("placeholderLabel")
        stringAdapter.toJson(writer, data.placeholderLabel)

        writer.name("imageIcon")
        imageIconAdapter.toJson(writer, data.imageIcon)

        writer.name("indented")
        booleanAdapter.toJson(writer, data.indented)

        writer.name("identifier")
        stringAdapter.toJson(writer, data.identifier)

        writer.endObject()
    }

    /**
     * Capacity 37 is the exact length: 21 characters for the prefix, 15 for the class name and 1
     * for the parenthesis.
     */
    override fun toString(): String =
        buildString(37) {
            append("GeneratedJsonAdapter(").append("DynamicFormNode").append(')')
        }
}
