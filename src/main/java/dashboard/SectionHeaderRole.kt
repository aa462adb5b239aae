/*
 * Maps each timeline role to the copy key for its section header.
 */
package dashboard

import com.squareup.moshi.JsonClass
import staticdata.CopyKey

/**
 * With generateAdapter = false, Moshi's code generation makes no adapter for this enum.
 */
@JsonClass(generateAdapter = false)
enum class SectionHeaderRole(private val sectionHeaderCopyKey: CopyKey) {
    PARTICIPANT(DashboardAction.TIMELINE_AS_PARTICIPANT),
    ORG_ADMIN(DashboardAction.TIMELINE_AS_ORG_ADMIN),
    ACTIVITY_ADMIN(DashboardAction.TIMELINE_AS_ACTIVITY_ADMIN);

    fun getSectionHeaderCopyKey(): CopyKey = sectionHeaderCopyKey
}
