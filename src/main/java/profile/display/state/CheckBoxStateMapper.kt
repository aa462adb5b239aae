/*
 * Reports whether a node counts as checked. A default checkbox node with an image asset is checked
 * only when its value is a list whose first element is true; every other node yields true.
 */
package profile.display.state

import com.norrovan.profile.display.data.DisplayProfileNodeType
import com.norrovan.profile.edit.data.FieldType

internal object CheckBoxStateMapper : (DisplayProfileNodeType) -> Boolean {
    override operator fun invoke(type : DisplayProfileNodeType) : Boolean {
        if (type is DisplayProfileNodeType.DefaultDisplayProfileNode &&
                type.commonData.fieldType == FieldType.CHECK_BOX &&
                type.imageAsset != null) {
            // A value that is not a list becomes null and reads as unchecked; an empty list makes
            // first() throw.
            val value = type.value as? List<*>
            return value?.first() == true
        }
        return true
    }
}
