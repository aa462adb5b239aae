package app.form

import app.profile.forms.ShowDecision
import app.profile.forms.ValidationDecision
import com.norrovan.profile.edit.data.FieldType

/**
 * Shared data for one form element. isVisible and errorMessage are var because they change after
 * construction, while every other field stays fixed.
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
)
