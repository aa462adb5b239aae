package reimbursement

import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import beyondordinary.events.mobile.possible.R

/**
 * The state of a reimbursement claim as the server sends it. A claim is a DRAFT until it is
 * submitted for approval; the status row shows each later state with its own icon and title colour.
 */
enum class ReimbursementStatus {
    DRAFT,
    PENDING_APPROVAL,
    APPROVED,
    REJECTED,
    PROCESSED;

    @DrawableRes
    fun logoRes(): Int = when (this) {
        APPROVED, PROCESSED -> R.drawable.ic_reimbursement_approved
        REJECTED -> R.drawable.ic_reimbursement_rejected
        else -> R.drawable.ic_reimbursement_pending
    }

    @ColorRes
    fun titleColorRes(): Int = when (this) {
        APPROVED, PROCESSED -> R.color.green_170
        REJECTED -> R.color.red_120
        else -> R.color.orange_160
    }
}
