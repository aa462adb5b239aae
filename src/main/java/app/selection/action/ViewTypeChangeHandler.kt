/*
 * Forwards each chosen view type to the view-model's setViewType.
 */
package app.selection.action

import com.norrovan.selections.data.SelectionScreenViewType

class ViewTypeChangeHandler(private val helper: SelectionRecipientListActionHelper) : (SelectionScreenViewType) -> Unit {
    override fun invoke(type: SelectionScreenViewType) {
        helper.channel.setViewType(type)
    }
}
