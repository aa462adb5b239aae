/*
 * Decides whether a display profile field should be shown, as a function object that can be passed
 * wherever a field predicate is expected. A field has a value unless it is null, or a list whose
 * elements are all null, empty strings or lists of only nulls; a plain empty string is not a list,
 * so it counts as a value.
 */
package profile.display.state

import com.norrovan.profile.display.data.DisplayProfileNodeType
import com.norrovan.profile.edit.data.FieldType

object HasVisibleValue : (DisplayProfileNodeType) -> Boolean {
	override fun invoke(
		field : DisplayProfileNodeType
	) : Boolean {
		// For example, listOf("", null) has no value, while listOf(listOf(null, 1)) has one
		// because its inner list holds a non-null element.
		val hasValue = when (val value = field.value) {
			is List<*> -> value.any { nestedValue ->
				when (nestedValue) {
					null -> false
					is List<*> -> nestedValue.any {
						when (it) {
							null -> false
							else -> true
						}
					}
					is String -> nestedValue.isNotEmpty()
					else -> true
				}
			}
			null -> false
			else -> true
		}
		val hasImage = field.imageAsset != null
		val hidden = when (field.commonData.fieldType) {
			// A checkbox stays visible when it has either a value or an image asset.
			FieldType.CHECK_BOX -> !(hasValue || hasImage)
			
			// Layout-only fields are shown even without a value
			FieldType.HTML,
			FieldType.SECTION_SEPARATOR,
			-> false
			
			FieldType.EMAIL_LIST,
			FieldType.EMAIL,
			FieldType.URL,
			FieldType.MONEY,
			FieldType.RECEIPT,
			FieldType.INTEGER,
			FieldType.MULTI_LINE_TEXTFIELD,
			FieldType.SINGLE_LINE_TEXTFIELD,
			FieldType.SINGLE_IMAGE,
			FieldType.URL_WITH_ICON,
			FieldType.ORGANIZATION_NAME,
			FieldType.NESTED_MULTI_SELECT,
			FieldType.MULTI_SELECT,
			FieldType.SINGLE_SELECT,
			FieldType.PHONE,
			FieldType.DATE_TIME,
			FieldType.DATE,
			FieldType.MULTI_IMAGE,
			FieldType.MULTI_FILE,
			FieldType.TAGS,
			FieldType.RADIO,
			FieldType.OTHER,
			-> !hasValue
		}
		
		// OTHER fields are never visible, whatever the hidden branch above computes for them.
		return !field.commonData.fieldType.let {
			it == FieldType.OTHER
		} && !hidden
	}
}
