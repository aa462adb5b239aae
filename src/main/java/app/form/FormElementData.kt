/*
 * Holds one form field's settings and state. Only isVisible and errorMessage can change;
 * everything else is fixed at construction. The secondary constructor maps a node's field names
 * onto the primary ones, starting visibility from hasValue, and the read-only names below expose
 * the same fields, so each one follows its primary field.
 */
package app.form

import app.profile.forms.ShowDecision
import app.profile.forms.ValidationDecision
import com.norrovan.profile.edit.data.FieldType

/**
 * As a data class, equals and hashCode include the mutable isVisible and errorMessage, so the hash
 * changes when visibility or the shown error changes.
 */
data class FormElementData(
    val id: String,
    val label: String?,
    val subLabel: String?,
    val info: String?,
    val isRequired: Boolean,
    val isEditable: Boolean,
    var isVisible: Boolean,
    var errorMessage: String?,
    val identifier: String?,
    val parentId: String?,
    val showDecisions: ShowDecision?,
    val formValidation: ValidationDecision?,
    val regexValidation: String?,
    val regexValidationMessage: String?,
    val dependeeId: String?,
    val dependantOnId: String?,
    val alias: String?,
    val showDecisionDependantIds: List<DependantShowDecision>?,


    val localeId: String,


    val isSystemField: Boolean,
    val requiresFormatting: Boolean,
    val entityType: Any?,
    val indent: Boolean,
    val placeholderLabel: String?,
    val imageIconUrl: String?,
    val fieldType: FieldType
) {
    /**
     * Built from a form node's fields: visibility starts at hasValue and no error is shown yet.
     */
    constructor(
        id: String,
        profileLabel: String?,
        secondaryLabel: String?,
        topMostLabel: String?,
        isMandatory: Boolean,
        hasValue: Boolean,
        isEditable: Boolean,
        identifier: String?,
        showDecision: ShowDecision?,
        validationDecision: ValidationDecision?,
        validationRegex: String?,
        validationRegexMessage: String?,
        visibleIfAnswersTo: String?,
        dependsOn: String?,
        alias: String?,
        dependantShowDecisions: List<DependantShowDecision>?,
        localeId: String,
        isSystemField: Boolean,
        requiresFormatting: Boolean,
        entityType: Any?,
        indented: Boolean,
        placeholderLabel: String?,
        imageIconUrl: String?,
        fieldType: FieldType,
    ) : this(
        id, profileLabel, secondaryLabel, topMostLabel, isMandatory, isEditable, hasValue, null, identifier, null,
        showDecision, validationDecision, validationRegex, validationRegexMessage, visibleIfAnswersTo, dependsOn,
        alias, dependantShowDecisions, localeId, isSystemField, requiresFormatting, entityType, indented,
        placeholderLabel, imageIconUrl, fieldType,
    )

    // The views and the form state read the same fields under these names.
    val key: String get() = id
    /**
     * tag and key both return id.
     */
    val tag: String get() = id
    /**
     * prefix gives subLabel, not label.
     */
    val prefix: String? get() = subLabel
    val hint: String? get() = placeholderLabel
    val infoHtml: String? get() = info
    val required: Boolean get() = isRequired
    val isEnabled: Boolean get() = isEditable
    val interactive: Boolean get() = isEditable
    /**
     * isLocked is the inverse of isEditable, while isEnabled and interactive equal it.
     */
    val isLocked: Boolean get() = !isEditable
    val localeTag: String get() = localeId
    /**
     * currencyCode returns the same localeId string as localeTag.
     */
    val currencyCode: String get() = localeId
    val type: FieldType get() = fieldType
    val metadata: Any? get() = entityType
    val showDecision: ShowDecision? get() = showDecisions
    val validationDecision: ValidationDecision? get() = formValidation
    val dependantShowDecisions: List<DependantShowDecision>? get() = showDecisionDependantIds
    /**
     * The JvmName avoids a JVM clash, since isVisible's setter is already named setVisible.
     */
    @set:JvmName("setVisibleValue")
    var visible: Boolean
        get() = isVisible
        set(value) { isVisible = value }

    /** The error shown under the field; null clears it. */
    var pendingValue: String?
        get() = errorMessage
        set(value) { errorMessage = value }
    /**
     * Read-only view of the same error that pendingValue sets.
     */
    val text: String? get() = errorMessage

    /** Indented fields show the side divider. */
    val useCurrencyFormat: Boolean get() = requiresFormatting
    /**
     * All four divider names follow the single indent flag.
     */
    val showSideDivider: Boolean get() = indent
    val showSideDividers: Boolean get() = indent
    val showDividers: Boolean get() = indent
    val isDividerVisible: Boolean get() = indent

    /** HTML text and section separators only show; they hold no answer. */
    val isDisplayOnly: Boolean get() = fieldType == FieldType.HTML || fieldType == FieldType.SECTION_SEPARATOR
    /**
     * True for every field type except HTML and SECTION_SEPARATOR.
     */
    val sendsValue: Boolean get() = !isDisplayOnly

    /** Only fields that are shown and editable are checked before a save. */
    val requiresCommit: Boolean get() = isVisible && isEditable
}
