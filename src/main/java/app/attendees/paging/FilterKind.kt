/*
 * Lists the filter and flag kinds, each paired with the copy key it exposes through CopyKey.
 */
package app.attendees.paging

import com.squareup.moshi.JsonClass
import staticdata.CopyKey

@JsonClass(generateAdapter = false)
enum class FilterKind(override val key: String) : CopyKey {
    ATTENDEE_FILTERS("attendee.filter"),
    ORG_FILTERS("organization.filter"),
    SPONSORS("sponsored"),
    WEBSITE("website")
}
