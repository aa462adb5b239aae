/*
 * Turns one form node into a typed form element. The companion builds one builder per field type,
 * and each builder passes its own type to build. It also builds one option mapper per fetch type.
 * build reads the node's resolved value once, converts it to suit the field type (number, boolean,
 * date text or uploaded assets decoded with Moshi), and wraps it with the shared data and copies.
 * Selection fields take their current choice from the options config.
 */
package app.form

import app.profile.forms.FetchOptionsConfig
import app.util2.createImageSpec
import com.norrovan.formbuilder.welvira.data.AssetUploadResponse
import com.norrovan.myinfo.DynamicFormNode
import com.norrovan.profile.edit.data.FetchType
import com.norrovan.profile.edit.data.FieldType
import com.squareup.moshi.Moshi
import javax.inject.Provider
import staticdata.StaticDataOptionsSource
import staticdata.UiCopiesFormatter

/**
 * Builds the element of one form node, from its shared data, the options its fetch type gave
 * (null when it has none) and the node's current value.
 */
fun interface FormElementFactory {
    /**
     * For the selection field types, options must not be null, or build throws.
     */
    fun create(
        node: DynamicFormNode,
        options: FetchOptionsConfig?,
        data: FormElementData,
        uiCopiesProvider: UiCopiesFormatter,
        moshi: Moshi,
    ): FormElement2<*>

    companion object {
        /** The element builder of every field type the form renders; OTHER nodes are dropped before. */
        fun builders(): Map<FieldType, Provider<FormElementFactory>> =
            FieldType.values().filter { it != FieldType.OTHER }
                .associateWith { type -> Provider { FormElementFactory { node, options, data, copies, moshi -> build(type, node, options, data, copies, moshi) } } }

        /** The option source of every fetch type: API nodes carry their selection, the others their options. */
        fun optionBuilders(staticData: Provider<StaticDataOptionsSource>): Map<FetchType, Provider<FormNodeMapper>> = mapOf(
            FetchType.API to Provider<FormNodeMapper> { DefaultFormNodeMapper() },
            FetchType.PRIVATE_API to Provider<FormNodeMapper> { DefaultFormNodeMapper() },
            FetchType.OPTION to Provider<FormNodeMapper> { OptionSelectorMapper() },
            FetchType.STATIC to Provider<FormNodeMapper> { StaticDataOptionsBuilder(staticData) },
        )

        // Minimum and maximum lengths become Long; the last argument is true exactly when the node
        // has a maximum length.
        private fun text(node: DynamicFormNode, value: Any?) = TextBoxElementData(
            value?.toString(),
            node.getMinLength()?.toLong(),
            node.getMaxLength()?.toLong(),
            node.data.placeholderLabel,
            node.getMaxLength() != null,
        )

        // Decodes uploaded assets from a raw JSON value. A list decodes each entry and drops null
        // entries, and null gives an empty list. Any other value gives a list of one, or an empty
        // list when the adapter returns null.
        private fun assets(moshi: Moshi, value: Any?): MutableList<AssetUploadResponse> {
            val adapter = moshi.adapter(AssetUploadResponse::class.java)
            return when (value) {
                is List<*> -> value.mapNotNull { it?.let(adapter::fromJsonValue) }.toMutableList()
                null -> mutableListOf()
                else -> listOfNotNull(adapter.fromJsonValue(value)).toMutableList()
            }
        }

        private fun build(
            type: FieldType,
            node: DynamicFormNode,
            options: FetchOptionsConfig?,
            data: FormElementData,
            copies: UiCopiesFormatter,
            moshi: Moshi,
        ): FormElement2<*> {
            val value = node.data.resolveValue()
            // Empty when there are no options or nothing is selected yet.
            val selected = options?.selectedOptions.orEmpty()
            // The node's length limits also act as count limits for number, multi-select, chip,
            // image and file fields.
            val maxCount = node.getMaxLength()?.toLong()
            val minCount = node.getMinLength()?.toLong()
            return when (type) {
                FieldType.SINGLE_LINE_TEXTFIELD -> FormElement2.TextBoxElement(text(node, value), data, copies)
                FieldType.ORGANIZATION_NAME -> FormElement2.OrganisationNameElement(text(node, value), data, copies)
                FieldType.MULTI_LINE_TEXTFIELD -> FormElement2.MultilineTextElement(text(node, value), data, copies)
                FieldType.URL, FieldType.URL_WITH_ICON -> FormElement2.UrlElement(text(node, value), data, copies)
                FieldType.EMAIL -> FormElement2.EmailElement(text(node, value), data, copies)
                FieldType.PHONE -> FormElement2.PhoneElement(text(node, value), data, copies)
                // Only a Boolean true or the exact text "true" checks the box; "TRUE" or 1 leaves
                // it unchecked.
                FieldType.CHECK_BOX -> FormElement2.CheckboxElement(value == true || value.toString() == "true", data, copies)
                // A Number is truncated, so 2.9 gives 2; text is parsed, so "12" gives 12 and
                // "abc" gives null.
                FieldType.INTEGER -> FormElement2.NumberElement(
                    NumberElementData((value as? Number)?.toLong() ?: value?.toString()?.toLongOrNull(), minCount, maxCount, node.data.requiresFormatting),
                    data, copies,
                )
                // Unlike the number field, the money field gets the length limits as they are,
                // without conversion to Long.
                FieldType.MONEY -> FormElement2.MoneyElement(
                    DoubleElementData((value as? Number)?.toDouble() ?: value?.toString()?.toDoubleOrNull(), node.getMinLength(), node.getMaxLength(), node.data.requiresFormatting),
                    data, copies,
                )
                // The shown text is null when the value is not a date; the raw text is kept next
                // to it.
                FieldType.DATE -> FormElement2.DateElement(
                    DateElementData(DateTimeUtils.formatDate(value?.toString()), value?.toString(), node.data.placeholderLabel),
                    data, copies,
                )
                // A value that is not a date appears as it is in the shown text.
                FieldType.DATE_TIME -> FormElement2.DateTimeElement(
                    DateTimeElementData(value?.toString()?.let(DateTimeUtils::formatDateTime), value?.toString(), node.data.placeholderLabel),
                    data, copies,
                )
                // Only the first selected option is kept. requireNotNull throws
                // IllegalArgumentException when the node has no options.
                FieldType.RADIO, FieldType.SINGLE_SELECT -> FormElement2.SingleSelectionElement(
                    SingleSelectionElementData(selected.firstOrNull(), requireNotNull(options), node.data.placeholderLabel),
                    data, copies,
                )
                // The selection is copied into a new ArrayList, so later edits don't change the
                // options config's list.
                FieldType.MULTI_SELECT, FieldType.NESTED_MULTI_SELECT -> FormElement2.MultipleSelectionElement(
                    MultipleSelectElementData(ArrayList(selected), requireNotNull(options), maxCount, minCount, placeholderLabel = node.data.placeholderLabel),
                    data, copies,
                )
                // A value that is not a list gives no chips. Each entry is turned into text, so a
                // null entry becomes "null".
                FieldType.TAGS, FieldType.EMAIL_LIST -> ChipsElementData(
                    ArrayList((value as? List<*>)?.map { it.toString() }.orEmpty()),
                    node.data.placeholderLabel, maxCount, minCount, null, null, fieldType = type,
                ).let {
                    if (type == FieldType.TAGS) FormElement2.TagsElement(it, data, copies) else FormElement2.EmailsElement(it, data, copies)
                }
                // Only the first decoded asset is used; the accepted image spec comes from the
                // node's field sub type.
                FieldType.SINGLE_IMAGE -> FormElement2.SingleImageElement(
                    SingleImageElementData(assets(moshi, value).firstOrNull(), createImageSpec(node.fieldSubType)),
                    data, copies,
                )
                FieldType.MULTI_IMAGE -> FormElement2.MultiImageElement(
                    MultiImageElementData(assets(moshi, value), maxCount, minCount, data.isEditable, createImageSpec(node.fieldSubType)),
                    data, copies,
                )
                // The largest allowed file size comes from an empty receipt's data, so it matches
                // the receipt field's limit.
                FieldType.MULTI_FILE -> FormElement2.MultiFileElement(
                    MultiFileElementData(assets(moshi, value), maxCount, minCount, ReceiptElementData(null).maxAssetSizeAllowedKbForFile),
                    data, copies,
                )
                // Only the first asset's id, url and content type are kept.
                FieldType.RECEIPT -> FormElement2.ReceiptElement(
                    ReceiptElementData(assets(moshi, value).firstOrNull()?.let { ReceiptData(it.id, it.url, it.contentType) }),
                    data, copies,
                )
                FieldType.HTML -> FormElement2.HtmlTextElement(data, copies)
                // The OTHER branch is needed to make the when exhaustive; it renders as a
                // separator.
                FieldType.SECTION_SEPARATOR, FieldType.OTHER -> FormElement2.SectionSeparatorElement(data, copies)
            }
        }
    }
}
