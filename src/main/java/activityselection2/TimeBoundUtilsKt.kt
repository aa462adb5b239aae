/*
 * Checks TimeBound values against the session's last-active time and shows a one-button
 * confirmation dialog built from copy keys. The dialog has a context-parameter form and an
 * overload taking the fragment directly, which forwards to it.
 */
package activityselection2

import android.content.Context
import app.session2.SessionManager
import app.ui.BaseFragment
import app.ui.listeners.showConfirmationDialog
import app.ui.state.ButtonColorStyle
import com.norrovan.core.classes.TimeBound
import java.util.concurrent.TimeUnit
import app.activityselection.ActivityAction
import staticdata.CopyKey
import staticdata.UiCopiesFormatter

/** The key time slots sort by: their start. */
internal fun TimeBound.sortKey(): Long = startEpochMillisUtc

internal fun TimeBound.isPastLeadTime(appDataStore: SessionManager): Boolean {
    // True when start minus 30 minutes is at or after lastActive: start 10:40 with lastActive
    // 10:10 passes, 10:11 does not.
    return startEpochMillisUtc - TimeUnit.MINUTES.toMillis(30L) >= appDataStore.lastActive
}

internal fun TimeBound.isNotExpired(appDataStore: SessionManager) =
    endEpochMillisUtc > appDataStore.lastActive

context(baseFragment: BaseFragment)
fun showActivityDialog(
    context: Context,
    formatter: UiCopiesFormatter,
    subtitle: ActivityAction,
    positiveButtonText: CopyKey
) { with(baseFragment) {
    // No negative button and an empty yes handler, so the dialog only informs.
    showConfirmationDialog(
        negativeButtonText = null,
        context = context,
        subTitle = formatter.formatCopy(subtitle),
        positiveButtonText = formatter.formatCopy(positiveButtonText),
        cancelable = true,
        positiveStyle = ButtonColorStyle.strokedPrimary,
        onYesClicked = {}
    )
}}

/** [showActivityDialog] for callers that hand the fragment in. */
@JvmName("showActivityDialogOf")
fun showActivityDialog(
    baseFragment: BaseFragment,
    context: Context,
    formatter: UiCopiesFormatter,
    subtitle: ActivityAction,
    positiveButtonText: CopyKey
) = with(baseFragment) { showActivityDialog(context, formatter, subtitle, positiveButtonText) }
