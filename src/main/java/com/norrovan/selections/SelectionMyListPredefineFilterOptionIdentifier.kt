/*
 * Names the two predefined filters for a user's lists. Each pairs a list type with a function that
 * picks the copy key shown for a recipient kind. Bookmarks always uses a fixed key, while
 * MySelections takes the key from the kind.
 */
package com.norrovan.selections

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass
import copies.CopyKeys
import app.selection2.RecipientKind
import app.selection2.SelectionListType
import staticdata.CopyKey

@Keep
@JsonClass(generateAdapter = false)
enum class SelectionMyListPredefineFilterOptionIdentifier(val displayableUiCopyProvider: (RecipientKind) -> CopyKey, val listType: SelectionListType) {
    Bookmarks({ CopyKeys.BOOKMARKS }, SelectionListType.MY_BOOKMARKS),
    MySelections({selectableType -> selectableType.resultCopyKey }, SelectionListType.MY_SELECTIONS),
    ;
}
