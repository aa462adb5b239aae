package myinfo

import app.ui.state.Identifiable

/**
 * Equality compares all three fields, but identity uses only roleValue, so a selection change
 * keeps the same itemId.
 */
data class MyInfoHostTabCellViewModel(
    val roleValue: String,
    val position: Int,
    val selected: Boolean
) : Identifiable {

    /** The role value identifies the cell. */
    override fun getItemId(): Any = roleValue
}
