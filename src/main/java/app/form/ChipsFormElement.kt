/*
 * Validates a chips element's answers and returns the first failing message, or null when every
 * check passes. The checks run in a fixed order: required-but-empty, then below minCount, then
 * above maxCount. The two count checks word their message for emails when fieldType is EMAIL_LIST
 * and for tags otherwise.
 */
package app.form

import com.norrovan.profile.edit.data.FieldType
import staticdata.UiCopyKey

interface ChipsFormElement : FormElement {
    fun getChipsData(): ChipsElementData

    object ValidationMessages {
        fun validationMessage(element: ChipsFormElement): String? {
            val currentCount = element.getChipsData().answers.size

            if (element.elementData.required && element.getChipsData().answers.isEmpty()) {
                return element.uiCopiesProvider.getCopy(UiCopyKey.REQUIRED)
            }

            // A null limit skips its check. Example: with minCount 2 and one answer, 1 < 2, so
            // this returns the minimum message with 2.
            element.getChipsData().minCount?.let { minCount ->
                if (currentCount < minCount) {
                    return if (element.getChipsData().fieldType == FieldType.EMAIL_LIST) {
                        element.uiCopiesProvider.getCopy(UiCopyKey.MINIMUM_EMAILS, minCount)
                    } else {
                        element.uiCopiesProvider.getCopy(UiCopyKey.MINIMUM_TAGS, minCount)
                    }
                }
            }
            element.getChipsData().maxCount?.let { maxCount ->
                if (currentCount > maxCount) {
                    return if (element.getChipsData().fieldType == FieldType.EMAIL_LIST) {
                        element.uiCopiesProvider.getCopy(UiCopyKey.MAXIMUM_EMAILS, maxCount)
                    } else {
                        element.uiCopiesProvider.getCopy(UiCopyKey.MAXIMUM_TAGS, maxCount)
                    }
                }
            }

            // Also reached when both limits are null and the answers are either non-empty or not
            // required.
            return null
        }
    }
}
