/*
 * Enumerates the copy keys used by the dashboard action screens. Each constant carries the string
 * key that CopyKey exposes for text lookup. The Moshi annotation with generateAdapter set to false
 * means Moshi codegen builds no adapter for this enum. The keys are opaque lookup strings and need
 * not match the constant names.
 */
package dashboard

import com.squareup.moshi.JsonClass
import staticdata.CopyKey

@JsonClass(generateAdapter = false)
enum class DashboardAction(override val key: String) : CopyKey {
    BY_DATE("by"),
    STARTS_ON("starts.on"),
    ENDED_ON("ended.on"),
    MY_ACTIONS("my.actions"),
    EXPLORE("explore"),
    PROGRAM_ACTIONS("program.actions"),
    TIMELINE_ACTIONS("timeline.actions"),
    OFFLINE_ACTION_MESSAGE("offline.action.message"),
    ORG_ADMIN_MESSAGE("orgadmin.action.not.supported"),
    OPTED_OUT_OF_REIMBURSEMENT("opted.out.of.reimbursement"),
    GO("go"),
    FINISHED_SHORT("myexp.dashboard.program.status.completed.short"),
    FINISHED_LONG("myexp.dashboard.program.status.completed.long"),
    TIMELINE_AS_PARTICIPANT("timeline.as.participant"),
    TIMELINE_AS_ORG_ADMIN("timeline.as.org.admin"),
    TIMELINE_AS_ACTIVITY_ADMIN("timeline.as.activity.admin"),
    NO_ACTION_AVAILABLE("dashboard.no.action.available");
}
