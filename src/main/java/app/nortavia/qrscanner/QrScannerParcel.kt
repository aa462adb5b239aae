package app.nortavia.qrscanner

import app.chat.PagerMode
import app.ui.state.ParcelableBase
import kotlinx.parcelize.Parcelize

/**
 * Arguments for the QR scanner.
 *
 * @property activityAdminNorleVikId Activity admin program participant ID
 * @property badgeScanType Badge scan type
 * @property callback Holder that provides callbacks
 */
@Parcelize
data class QrScannerParcel(
    val activityAdminNorleVikId: String,
    val badgeScanType: PagerMode,
    val callback: QrScannerHolder = QrScannerHolder
) : ParcelableBase() {
    /** The scanning admin's participation in the activity. */
    val participantId: String get() = activityAdminNorleVikId
}
