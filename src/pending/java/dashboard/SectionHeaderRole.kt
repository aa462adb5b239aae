package dashboard

import com.squareup.moshi.JsonClass
import staticdata.CopyKey

/**
 * Moshi does not generate an adapter for this enum.
 */
@JsonClass(generateAdapter = false)
enum class SectionHeaderRole(private val sectionHeaderCopyKey: CopyKey) {
    PARTICIPANT(DashboardCopyKey.TIMELINE_AS_PARTICIPANT),
    ORG_ADMIN(DashboardCopyKey.TIMELINE_AS_ORG_ADMIN),
    ACTIVITY_ADMIN(DashboardCopyKey.TIMELINE_AS_ACTIVITY_ADMIN);

    fun getSectionHeaderCopyKey(): CopyKey = sectionHeaderCopyKey
}
