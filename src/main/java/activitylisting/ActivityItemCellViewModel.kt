/*
 * Holds the display-ready fields of one activity row. The date and time text may each be null, and
 * it also carries four participant counts, the badge scan mode and the button copy keys.
 */
package activitylisting

import app.chat.PagerMode
import app.ui.state.Identifiable
import staticdata.CopyKey

data class ActivityItemCellViewModel(
    val id: String,
    val activityName: String,
    val location: String,
    val dateDisplayable: String?,
    val timeDisplayable: String?,
    val attendedCount: Int,
    val scheduledCount: Int,
    val removedCount: Int,
    val invitedCount: Int,
    val actionItemState: ActionItemState,
    val badgeScanType: PagerMode,
    val notifyButtonTitle: CopyKey,
    val markAttendanceButtonTitle: CopyKey,
    val viewDetailsButtonTitle: CopyKey,
    val manageButtonTitle: CopyKey,
    val showNotifyButton: Boolean,
) : Identifiable {
    /**
     * Identity is the id alone, while data-class equality still compares every field.
     */
    override fun getItemId(): Any = id
}
