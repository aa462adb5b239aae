package acceptreject

import android.view.View
import android.widget.TextView
import app.agenda2.AcceptRejectCellData
import app.ui.listeners.hide
import app.ui.listeners.show
import databinding.AcceptRejectParticipantInfoBinding
import databinding.AcceptRejectReasonsBinding
import databinding.AcceptRejectTimeBinding
import participation.ProgramSummary

/**
 * Shows a row's date and time.
 */
fun AcceptRejectTimeBinding.bindTime(item: AcceptRejectCellData) {
    tvDate.text = item.dateString
    tvTime.text = item.timeString
}

/**
 * Shows the participant of a main participation: the name, and the job title and organisation
 * when they are known.
 */
fun AcceptRejectParticipantInfoBinding.bindIndividualParticipant(summary: ProgramSummary?) {
    tvNamePrimaryParticipant.text = summary?.name.orEmpty()
    tvPosition.showText(summary?.jobTitle)
    tvCompany.showText(summary?.organization)
}

/**
 * Shows the reason the other side gave for the meeting under [label]; nothing shows without a
 * reason or once the meeting is rejected.
 */
fun AcceptRejectReasonsBinding.bindReasons(label: String, reason: String?, myLabel: String, rejected: Boolean) {
    if (reason.isNullOrEmpty() || rejected) {
        root.hide()
    } else {
        tvReasonLabel.text = label.ifEmpty { myLabel }
        tvReason.text = reason
        root.show()
    }
}

/**
 * Draws the eye to a view whose content just changed: it fades in from half transparent.
 */
fun View.highlight() {
    alpha = 0.5f
    animate().alpha(1f).setDuration(600L).start()
}

private fun TextView.showText(value: String?) {
    if (value.isNullOrEmpty()) {
        hide()
    } else {
        text = value
        show()
    }
}
