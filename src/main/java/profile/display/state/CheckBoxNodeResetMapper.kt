/*
 * Clears the user value of a node only when it is a default checkbox node with an image asset, and
 * returns every other node unchanged.
 */
package profile.display.state

import com.norrovan.profile.display.data.DisplayProfileNodeType
import com.norrovan.profile.display.data.DisplayProfileUserValue
import com.norrovan.profile.edit.data.FieldType
import listutils.listify

// Resets the user values of checkbox nodes that have an asset.
internal object CheckBoxNodeResetMapper : (DisplayProfileNodeType) -> DisplayProfileNodeType {
    override operator fun invoke(type: DisplayProfileNodeType): DisplayProfileNodeType {
        return if (type is DisplayProfileNodeType.DefaultDisplayProfileNode &&
                type.commonData.fieldType == FieldType.CHECK_BOX &&
                type.imageAsset != null) {
            // The cleared value is a DisplayProfileUserValue whose userValue and resource are both
            // null, wrapped by listify, so the node still carries an entry.
            type.copy(
                    commonData = type.commonData,
                    imageAsset = type.imageAsset,
                    userValueWrapper = DisplayProfileUserValue<Any?>(
                            userValue = null, resource = null).listify()
            )
        } else type
    }

}
