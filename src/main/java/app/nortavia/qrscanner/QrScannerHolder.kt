package app.nortavia.qrscanner

import participantaction.ParticipantActionType
import com.norrovan.ap.nortavia.data.CommonActivityParticipant

/**
 * Callback holder for QR scanner results and participant actions.
 */
object QrScannerHolder {
    /**
     * Every field starts null and callers invoke with ?., so an unset callback is silently
     * skipped.
     */
    var onParticipantAction: ((CommonActivityParticipant, ParticipantActionType) -> Unit)? = null
    var onClose: (() -> Unit)? = null
    var onPermissionResult: ((Boolean) -> Unit)? = null

    /** The scanner asks to leave the flow. */
    var onExitFlow: (() -> Unit)? by ::onClose

    /** Scanning stopped (false) or started again (true). */
    var onScanningStateChanged: ((Boolean) -> Unit)? by ::onPermissionResult
}
