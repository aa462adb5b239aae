/*
 * FormElement2 and its nested field types turn each field's own data holder into one typed answer,
 * value, and derive dirty state and validation from it. Each subtype reads value live from its
 * holder and sets savedValue from copyOfValue() when built, so a new field starts clean.
 * saveChanges takes a new snapshot, and isDirty compares a fresh copy against it. errorMessage
 * checks visibility first, then the required rule, then skips empty optional answers, and only
 * then calls the type's validate. The two comparators order upload responses by displayOrder.
 */
package app.form

import com.norrovan.formbuilder.welvira.data.AssetUploadResponse
import staticdata.UiCopiesFormatter
import staticdata.UiCopyKey
import validation.isValidEmail
import form.fields.PhoneValidityCheck

/**
 * One field of a dynamic form: its shared [elementData], its answer as [value] (the form sends it
 * under the field's id) and the answer as last saved, which [isDirty] compares against.
 * [errorMessage] is the field's validation result; the error shown lives in
 * elementData.pendingValue. The nested classes are the field types the form builder renders.
 */
abstract class FormElement2<T>(
    override val elementData: FormElementData,
    override val uiCopiesProvider: UiCopiesFormatter,
) : FormElement {

    /**
     * Sorts upload responses by displayOrder in ascending order; an element that isn't an
     * AssetUploadResponse throws ClassCastException on the cast.
     */
    class AssetUploadComparator<T>: Comparator<T> {
        override fun compare(a: T, b: T): Int {
            return compareValues((a as AssetUploadResponse).displayOrder, (b as AssetUploadResponse).displayOrder)
        }

    }

    /**
     * Compares exactly as AssetUploadComparator does, by displayOrder.
     */
    class AssetUploadOrderComparator<T>: Comparator<T> {
        override fun compare(a: T, b: T): Int {
            return compareValues((a as AssetUploadResponse).displayOrder, (b as AssetUploadResponse).displayOrder)
        }

    }

    /** The answer as the server receives it. */
    abstract val value: T

    /**
     * The answer as last loaded or saved; each field type sets it from its loaded answer, and lists
     * are copied so later edits don't change it.
     */
    protected abstract var savedValue: Any?

    protected fun copyOfValue(): Any? = (value as Any?).let { if (it is List<*>) it.toList() else it }

    /**
     * Compares with equals, so editing a list answer from [a, b] to [a] and back to [a, b] counts
     * as clean again.
     */
    override fun isDirty(): Boolean = copyOfValue() != savedValue

    /**
     * Stores a copy, so later changes to a list kept by the data holder can't alter the snapshot
     * and hide dirtiness.
     */
    override fun saveChanges() {
        savedValue = copyOfValue()
    }

    /**
     * Clears only the error shown under the field; errorMessage is worked out from the answer on
     * each read and stays the same.
     */
    override fun clearErrors() {
        elementData.pendingValue = null
    }

    /** Drops the error shown under the field. */
    fun clearDialog() = clearErrors()

    /**
     * Compares the two answers with equals whatever the field types are, so two fields with null
     * answers count as the same.
     */
    fun isSameValue(other: FormElement2<*>): Boolean = value == other.value

    fun isDifferentValue(other: FormElement2<*>): Boolean = !isSameValue(other)

    /** True when a required field has no answer yet. */
    protected open fun isEmptyValue(): Boolean = when (val v = value as Any?) {
        // null, blank text and empty collections count as empty; values such as 0 or false don't,
        // though CheckboxElement overrides this.
        null -> true
        is String -> v.isBlank()
        is Collection<*> -> v.isEmpty()
        else -> false
    }

    /** The field's own checks beyond required; null when the answer passes them. */
    protected open fun validate(): String? = null

    /**
     * Worked out again on every read, never stored: a hidden field has no error, a required empty
     * one gets REQUIRED, an optional empty one gets none, and only a present answer reaches
     * validate; for example, a hidden required field with no answer gives null.
     */
    override val errorMessage: String?
        get() = when {
            !elementData.isVisible -> null
            elementData.isRequired && isEmptyValue() -> uiCopiesProvider.formatCopy(UiCopyKey.REQUIRED)
            // An empty optional answer skips validate, so a minLength of 3 isn't enforced on blank
            // optional text.
            isEmptyValue() -> null
            else -> validate()
        }

    /** Text checks shared by the text fields: length bounds, then the field's own pattern. */
    protected fun validateText(text: String?, data: TextBoxElementData): String? {
        // Counts trimmed characters, so "  ab " has length 2, and null counts as 0.
        val length = text?.trim()?.length ?: 0
        // The minimum is checked before the maximum, and the first bound that fails is returned
        // before the pattern is tried; with minLength 3, "ab" gives MINIMUM_CHARACTERS formatted
        // with 3.
        data.minLength?.let { if (length < it) return uiCopiesProvider.formatCopy(UiCopyKey.MINIMUM_CHARACTERS, it) }
        data.maxLength?.let { if (length > it) return uiCopiesProvider.formatCopy(UiCopyKey.MAXIMUM_CHARACTERS, it) }
        val regex = elementData.regexValidation
        // The pattern must match the whole untrimmed text; a pattern that doesn't compile is
        // skipped, so the answer passes that check.
        if (!regex.isNullOrEmpty() && text != null && runCatching { Regex(regex) }.getOrNull()?.matches(text) == false) {
            // With no custom message the generic REQUIRED copy is shown.
            return elementData.regexValidationMessage ?: uiCopiesProvider.formatCopy(UiCopyKey.REQUIRED)
        }
        return null
    }

    /** A text field: single line, multi line, organisation name, e-mail or web address. */
    abstract class TextElement(
        val textData: TextBoxElementData,
        defaultFormElementData: FormElementData,
        uiCopiesProvider: UiCopiesFormatter,
    ) : FormElement2<String?>(defaultFormElementData, uiCopiesProvider), ValidatedField {
        /**
         * Read live from textData, so any change to the holder's answer shows up in value and in
         * isDirty.
         */
        override val value: String? get() = textData.answer
        /**
         * Runs after the superclass constructor, once textData is set, so the snapshot holds the
         * answer the field was built with.
         */
        override var savedValue: Any? = copyOfValue()
        override fun getFieldState(): TextBoxElementData = textData
        /**
         * Called only for visible, non-empty answers, through errorMessage.
         */
        override fun validate(): String? = validateText(value, textData)
    }

    /**
     * These four text types share TextElement's checks unchanged and differ only in their class.
     */
    class TextBoxElement(textData: TextBoxElementData, defaultFormElementData: FormElementData, uiCopiesProvider: UiCopiesFormatter) :
        TextElement(textData, defaultFormElementData, uiCopiesProvider)

    class OrganisationNameElement(textData: TextBoxElementData, defaultFormElementData: FormElementData, uiCopiesProvider: UiCopiesFormatter) :
        TextElement(textData, defaultFormElementData, uiCopiesProvider)

    class MultilineTextElement(textData: TextBoxElementData, defaultFormElementData: FormElementData, uiCopiesProvider: UiCopiesFormatter) :
        TextElement(textData, defaultFormElementData, uiCopiesProvider)

    class UrlElement(textData: TextBoxElementData, defaultFormElementData: FormElementData, uiCopiesProvider: UiCopiesFormatter) :
        TextElement(textData, defaultFormElementData, uiCopiesProvider)

    class EmailElement(textData: TextBoxElementData, defaultFormElementData: FormElementData, uiCopiesProvider: UiCopiesFormatter) :
        TextElement(textData, defaultFormElementData, uiCopiesProvider) {
        /**
         * The address format is checked first; only a well-formed address goes on to the length
         * and pattern checks.
         */
        override fun validate(): String? =
            if (!value.isValidEmail()) uiCopiesProvider.formatCopy(UiCopyKey.INVALID_EMAIL) else super.validate()
    }

    /** A phone number; the phone view sets the check that the number fits its country. */
    class PhoneElement(textData: TextBoxElementData, defaultFormElementData: FormElementData, uiCopiesProvider: UiCopiesFormatter) :
        TextElement(textData, defaultFormElementData, uiCopiesProvider), FormElementListener {
        /**
         * Null until the phone view sets it; while it is null the country check is skipped and
         * only the text checks apply.
         */
        override var onSelectionChanged: PhoneValidityCheck? = null
        /**
         * A check that returns false gives the custom regex message or REQUIRED; a true result
         * falls through to the length and pattern checks.
         */
        override fun validate(): String? =
            if (onSelectionChanged?.invoke() == false) elementData.regexValidationMessage ?: uiCopiesProvider.formatCopy(UiCopyKey.REQUIRED) else super.validate()
    }

    /**
     * A tick box whose answer is checked; a required one must be ticked to pass.
     */
    class CheckboxElement(
        var checked: Boolean,
        defaultFormElementData: FormElementData,
        uiCopiesProvider: UiCopiesFormatter,
    ) : FormElement2<Boolean>(defaultFormElementData, uiCopiesProvider), SwitchableElement {
        override val value: Boolean get() = checked
        /**
         * Snapshots the first tick state, so toggling twice makes the field clean again.
         */
        override var savedValue: Any? = copyOfValue()

        /** The checkbox's ticked state, as the checkbox view names it. */
        override var isEditable: Boolean
            get() = checked
            set(value) { checked = value }

        /**
         * An unticked box counts as empty, so a required box fails with REQUIRED until it is
         * ticked.
         */
        override fun isEmptyValue(): Boolean = !checked
    }

    /**
     * A whole number; here minLength and maxLength bound the value, not the number of digits.
     */
    class NumberElement(
        @get:JvmName("numberDataValue") val numberData: NumberElementData,
        defaultFormElementData: FormElementData,
        uiCopiesProvider: UiCopiesFormatter,
    ) : FormElement2<Long?>(defaultFormElementData, uiCopiesProvider), NumberElementSource {
        override val value: Long? get() = numberData.value
        override var savedValue: Any? = copyOfValue()
        override fun getNumberData(): NumberElementData = numberData
        override fun validate(): String? {
            // A missing number passes here, since errorMessage has already dealt with the required
            // case.
            val number = value ?: return null
            // Both bounds are inclusive: with minLength 5, 5 passes and 4 gives MINIMUM_VALUE
            // formatted with 5.
            numberData.minLength?.let { if (number < it) return uiCopiesProvider.formatCopy(UiCopyKey.MINIMUM_VALUE, it) }
            numberData.maxLength?.let { if (number > it) return uiCopiesProvider.formatCopy(UiCopyKey.MAXIMUM_VALUE, it) }
            return null
        }
    }

    /**
     * A decimal amount, checked like NumberElement but against Double bounds.
     */
    class MoneyElement(
        val doubleElementData: DoubleElementData,
        defaultFormElementData: FormElementData,
        uiCopiesProvider: UiCopiesFormatter,
    ) : FormElement2<Double?>(defaultFormElementData, uiCopiesProvider), DoubleElement {
        override val value: Double? get() = doubleElementData.value
        override var savedValue: Any? = copyOfValue()
        override val doubleData: DoubleElementData get() = doubleElementData
        override fun validate(): String? {
            // A missing amount passes; 9.99 against a maxLength of 9.5 gives MAXIMUM_VALUE
            // formatted with 9.5.
            val amount = value ?: return null
            doubleElementData.minLength?.let { if (amount < it) return uiCopiesProvider.formatCopy(UiCopyKey.MINIMUM_VALUE, it) }
            doubleElementData.maxLength?.let { if (amount > it) return uiCopiesProvider.formatCopy(UiCopyKey.MAXIMUM_VALUE, it) }
            return null
        }
    }

    /** A day, sent as "yyyy-MM-dd HH:mm:ss" at midnight. */
    class DateElement(
        val dateElementData: DateElementData,
        defaultFormElementData: FormElementData,
        uiCopiesProvider: UiCopiesFormatter,
    ) : FormElement2<String?>(defaultFormElementData, uiCopiesProvider), ListElement {
        /**
         * Sends what the holder's forResponse gives; with no validate of its own, only the
         * required check applies.
         */
        override val value: String? get() = dateElementData.forResponse
        override var savedValue: Any? = copyOfValue()
        /**
         * Exposes the date data under the ListElement name.
         */
        override val listData: DateElementData get() = dateElementData
    }

    class DateTimeElement(
        val dateTimeElementData: DateTimeElementData,
        defaultFormElementData: FormElementData,
        uiCopiesProvider: UiCopiesFormatter,
    ) : FormElement2<String?>(defaultFormElementData, uiCopiesProvider), DetailsElement {
        /**
         * Sends the holder's forResponse; only the required check applies, since there is no own
         * validate.
         */
        override val value: String? get() = dateTimeElementData.forResponse
        override var savedValue: Any? = copyOfValue()
        /**
         * Exposes the date and time data through DetailsElement.
         */
        override fun getDetailsData(): DateTimeElementData = dateTimeElementData
    }

    /** One option; the id of the chosen option is sent. */
    class SingleSelectionElement(
        val selectionData: SingleSelectionElementData,
        defaultFormElementData: FormElementData,
        uiCopiesProvider: UiCopiesFormatter,
    ) : FormElement2<String?>(defaultFormElementData, uiCopiesProvider), app.form.SingleSelectionElement {
        /**
         * Null when nothing is chosen, so a required selection with no answer fails as empty.
         */
        override val value: String? get() = selectionData.answer?.id
        override var savedValue: Any? = copyOfValue()
        override val singleSelectionData: SingleSelectionElementData get() = selectionData
    }

    /** Any number of options; their ids are sent. */
    class MultipleSelectionElement(
        val selectionData: MultipleSelectElementData,
        defaultFormElementData: FormElementData,
        uiCopiesProvider: UiCopiesFormatter,
    ) : FormElement2<List<String>>(defaultFormElementData, uiCopiesProvider), MultipleSelectElement {
        /**
         * Builds a new list of ids on each read; an empty choice is empty here, which the required
         * check treats as missing.
         */
        override val value: List<String> get() = selectionData.answers.map { it.id }
        override var savedValue: Any? = copyOfValue()
        override val multipleSelectData: MultipleSelectElementData get() = selectionData
        override fun validate(): String? {
            // With minOptionsRequired 2 and one option chosen this returns SELECT_MINIMUM_OPTIONS
            // formatted with 2; the maximum is checked only after the minimum passes.
            val count = selectionData.answers.size
            selectionData.minOptionsRequired?.let { if (count < it) return uiCopiesProvider.formatCopy(UiCopyKey.SELECT_MINIMUM_OPTIONS, it) }
            selectionData.maxOptionsAllowed?.let { if (count > it) return uiCopiesProvider.formatCopy(UiCopyKey.SELECT_MAXIMUM_OPTIONS, it) }
            return null
        }
    }

    /** Free-text chips: tags, or e-mail addresses. */
    abstract class ChipsElement(
        @get:JvmName("chipsDataValue") val chipsData: ChipsElementData,
        defaultFormElementData: FormElementData,
        uiCopiesProvider: UiCopiesFormatter,
    ) : FormElement2<List<String>>(defaultFormElementData, uiCopiesProvider), ChipsFormElement {
        /**
         * Returns the holder's list itself; copyOfValue copies it for the snapshot, so chip edits
         * still show as dirty.
         */
        override val value: List<String> get() = chipsData.answers
        override var savedValue: Any? = copyOfValue()
        override fun getChipsData(): ChipsElementData = chipsData
        /**
         * Uses the shared ChipsFormElement validation for this element.
         */
        override fun validate(): String? = ChipsFormElement.ValidationMessages.validationMessage(this)
    }

    /**
     * Both chip types share ChipsElement's behaviour unchanged.
     */
    class TagsElement(chipsData: ChipsElementData, defaultFormElementData: FormElementData, uiCopiesProvider: UiCopiesFormatter) :
        ChipsElement(chipsData, defaultFormElementData, uiCopiesProvider)

    class EmailsElement(chipsData: ChipsElementData, defaultFormElementData: FormElementData, uiCopiesProvider: UiCopiesFormatter) :
        ChipsElement(chipsData, defaultFormElementData, uiCopiesProvider)

    /** One uploaded image; the upload's details are sent. */
    class SingleImageElement(
        val imageData: SingleImageElementData,
        defaultFormElementData: FormElementData,
        uiCopiesProvider: UiCopiesFormatter,
    ) : FormElement2<AssetUploadResponse?>(defaultFormElementData, uiCopiesProvider), app.form.SingleImageElement {
        /**
         * Null until an image is set, so a required image field with no upload fails as empty.
         */
        override val value: AssetUploadResponse? get() = imageData.answer
        override var savedValue: Any? = copyOfValue()
        override val singleImageData: SingleImageElementData get() = imageData
    }

    class MultiImageElement(
        val imagesData: MultiImageElementData,
        defaultFormElementData: FormElementData,
        uiCopiesProvider: UiCopiesFormatter,
    ) : FormElement2<List<AssetUploadResponse>>(defaultFormElementData, uiCopiesProvider), FormElementStateOwner {
        override val value: List<AssetUploadResponse> get() = imagesData.answers
        override var savedValue: Any? = copyOfValue()
        override fun getElementState(): MultiImageElementData = imagesData
        override fun validate(): String? {
            // Counts uploaded images against inclusive bounds, using the MIN_COUNT and MAX_COUNT
            // copies; 0 images against a minimum of 1 gives MIN_COUNT with 1.
            val count = imagesData.answers.size
            imagesData.minImagesRequired?.let { if (count < it) return uiCopiesProvider.formatCopy(UiCopyKey.MIN_COUNT, it) }
            imagesData.maxImagesAllowed?.let { if (count > it) return uiCopiesProvider.formatCopy(UiCopyKey.MAX_COUNT, it) }
            return null
        }
    }

    class MultiFileElement(
        val filesData: MultiFileElementData,
        defaultFormElementData: FormElementData,
        uiCopiesProvider: UiCopiesFormatter,
    ) : FormElement2<List<AssetUploadResponse>>(defaultFormElementData, uiCopiesProvider), FileUploadStateOwner {
        override val value: List<AssetUploadResponse> get() = filesData.answers
        override var savedValue: Any? = copyOfValue()
        override fun getFileUploadState(): MultiFileElementData = filesData
        override fun validate(): String? {
            // Counts files the same way as MultiImageElement counts images, with the same
            // MIN_COUNT and MAX_COUNT copies.
            val count = filesData.answers.size
            filesData.minFilesRequired?.let { if (count < it) return uiCopiesProvider.formatCopy(UiCopyKey.MIN_COUNT, it) }
            filesData.maxFilesAllowed?.let { if (count > it) return uiCopiesProvider.formatCopy(UiCopyKey.MAX_COUNT, it) }
            return null
        }
    }

    /** A receipt file; its asset id is sent. */
    class ReceiptElement(
        val receiptDataElementData: ReceiptElementData,
        defaultFormElementData: FormElementData,
        uiCopiesProvider: UiCopiesFormatter,
    ) : FormElement2<String?>(defaultFormElementData, uiCopiesProvider), app.form.ReceiptElement {
        /**
         * Null when there is no receipt or it has no asset id, so either case counts as empty.
         */
        override val value: String? get() = receiptDataElementData.receiptData?.resourceAssetId
        override var savedValue: Any? = copyOfValue()
        override fun getReceiptElementData(): ReceiptElementData = receiptDataElementData
    }

    /** Shows text only; it has no answer. */
    class HtmlTextElement(defaultFormElementData: FormElementData, uiCopiesProvider: UiCopiesFormatter) :
        FormElement2<Any?>(defaultFormElementData, uiCopiesProvider) {
        /**
         * Always null, so the snapshot is null and the field never becomes dirty.
         */
        override val value: Any? get() = null
        override var savedValue: Any? = copyOfValue()
    }

    class SectionSeparatorElement(defaultFormElementData: FormElementData, uiCopiesProvider: UiCopiesFormatter) :
        FormElement2<Any?>(defaultFormElementData, uiCopiesProvider) {
        /**
         * Always null, like HtmlTextElement, so the field is never dirty.
         */
        override val value: Any? get() = null
        override var savedValue: Any? = copyOfValue()
    }
}
