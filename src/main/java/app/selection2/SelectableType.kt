package app.selection2

import com.squareup.moshi.JsonClass
import copies.CopyKeys
import staticdata.CopyKey

/**
 * Whether a selectable list holds participants or organisations; each names its results with its
 * own copy.
 */
@JsonClass(generateAdapter = false)
enum class SelectableType(val resultCopyKey: CopyKey) {
    PARTICIPANT(CopyKeys.PARTICIPANTS),
    ORGANIZATION(CopyKeys.ORGANIZATIONS_RESULTS)
}
