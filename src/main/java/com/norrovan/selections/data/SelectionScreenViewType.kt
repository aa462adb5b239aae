package com.norrovan.selections.data

import com.squareup.moshi.JsonClass
import staticdata.CopyKey

/**
 * The view type filter of a selection list: which side of the matchmaking the listed recipients
 * are on. Sent to the API by name; each type is shown with its own copy.
 */
@JsonClass(generateAdapter = false)
enum class SelectionScreenViewType(override val key: String) : CopyKey {
    MUTUAL("selection.view.type.mutual"),
    OUTBOUND_ONLY("selection.view.type.outbound.only"),
    INBOUND_ONLY("selection.view.type.inbound.only");

    val displayableCopy: CopyKey
        get() = this
}
