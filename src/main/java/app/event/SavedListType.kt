/*
 * Pairs each saved-list option with the copy key of its label and the SelectionListType it asks
 * for: All uses ALL_MY_INBOUNDS, Paid uses ALL_MY_INBOUNDS_PAID.
 */
package app.event

import com.squareup.moshi.JsonClass
import staticdata.UiCopyKey
import copies.CopyKeys
import app.selection2.SelectionListType
import staticdata.CopyKey

@JsonClass(generateAdapter = false)
enum class SavedListType(
    val displayableUiCopy: CopyKey,
    val listType: SelectionListType
) {
    All(CopyKeys.ALL, SelectionListType.ALL_MY_INBOUNDS),
    Paid(UiCopyKey.HOSTED, SelectionListType.ALL_MY_INBOUNDS_PAID)
}
