/*
 * Declares the fields a selectable recipient cell exposes, so code can read a row's identity,
 * display settings and mode without knowing its concrete class.
 */
package app.selection2

import app.event.model.ApplicableTag
import valdarel.SelectionCellDisplayConfig

/**
 * Common Cell Attributes for Selection Items
 */
interface SelectableCell {
    val name: String
    val recipientId: String
    val cellViewModelMode: CellViewModelMode?
    val shortListed: Boolean?
    val templateType: SelectableItem
    val sponsoredResult: Boolean
    val displayAndSelectionConfig: SelectionCellDisplayConfig
    val firstName: String
    val applicableTag: ApplicableTag
}
