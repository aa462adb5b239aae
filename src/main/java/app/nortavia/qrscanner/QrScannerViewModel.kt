/*
 * Turns a scanned badge code into an attendance request to the repository and reports the outcome
 * through two shared flows. qrScanned drops repeats using lastScannedCode and runs the lookup on
 * the IO dispatcher. It then either emits a ParticipantAdded event directly or emits a dialog
 * whose confirm callback makes a second repository call to add the participant. An error from
 * either call is mapped to Event.Error and clears lastScannedCode, and resetScanState clears it as
 * well so the same code is accepted again.
 */
package app.nortavia.qrscanner

import actionstate.ActionStateHelper
import actionstate.ScopedTaskRunner
import androidx.lifecycle.viewModelScope
import app.qrscanner.data.QrScannerRepo
import app.qrscanner.data.QrScannerRepoImpl
import app.ui.ScopedViewModel
import app.ui.state.UiErrorException.UiErrorMapper
import com.norrovan.ap.nortavia.data.AddParticipantViaBadgeScan
import com.norrovan.ap.nortavia.data.CommonActivityParticipant
import com.norrovan.ap.nortavia.data.MarkAttendanceViaScanRequest
import com.norrovan.ap.nortavia.data.QrScannerResponseType
import participantaction.ParticipantActionType
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch
import staticdata.UiCopiesFormatter
import staticdata.UiCopiesHolder

class QrScannerViewModel(
    participantRepository: QrScannerRepoImpl,
    override val uiCopiesProvider: UiCopiesFormatter,
    private val eventParams: QrScannerParcel
) : ScopedViewModel(), UiCopiesHolder, ScopedTaskRunner by ActionStateHelper(), QrScanner {
    /**
     * Narrows the concrete QrScannerRepoImpl constructor argument to the QrScannerRepo interface,
     * and every repository call below goes through this field.
     */
    private val participantRepository: QrScannerRepo = participantRepository

    /**
     * With extraBufferCapacity 1 and DROP_OLDEST, tryEmit always succeeds and a slow collector
     * loses the older buffered event; with no collector the event is lost, since there is no
     * replay.
     */
    private val mutableActionEvents = MutableSharedFlow<Event>(onBufferOverflow = BufferOverflow.DROP_OLDEST, extraBufferCapacity = 1)
    /**
     * Same buffering as above; each triple carries the participant name, the confirm callback and
     * the cancel callback.
     */
    private val mutableDialogEvents = MutableSharedFlow<Triple<String, () -> Unit, () -> Unit>>(onBufferOverflow = BufferOverflow.DROP_OLDEST, extraBufferCapacity = 1)
    /**
     * Collectors get a read-only view, so only this class can emit.
     */
    override val actionEvents: SharedFlow<Event>
        get() = mutableActionEvents.asSharedFlow()
    override val dialogEvents: SharedFlow<Triple<String, () -> Unit, () -> Unit>>
        get() = mutableDialogEvents.asSharedFlow()

    /**
     * Last handled code, used to ignore repeated scans of the same code
     */
    @Volatile
    private var lastScannedCode: String? = null

    override fun qrScanned(scannedCode: String)
    {
        // The duplicate check and the first write to lastScannedCode happen together under a lock
        // before the lookup starts, so two fast scans of the same code cannot both pass the check.
        synchronized(this) {
            // For example, scanning "A" twice in a row returns on the second call, but scanning
            // "A", then "B", then "A" lets the last "A" through.
            if (lastScannedCode == scannedCode) {
                return
            }
            lastScannedCode = scannedCode
        }
        // Runs in viewModelScope, so the lookup is cancelled together with the view model.
        viewModelScope.launch(Dispatchers.IO) {
            try {
                // showInProgress and notifyProgress bracket each repository call; every catch block also
                // calls notifyProgress so the bracket is closed on failure too.
                showInProgress()

                // The response type picks the branch below; any other response kind emits nothing
                // but leaves the code marked as handled.
                val response =
                    participantRepository.markAttendanceViaScanByActivityAdmin(
                        MarkAttendanceViaScanRequest(eventParams.participantId, scannedCode)
                    )
                notifyProgress()

                // A failed lookup clears lastScannedCode, so the same code can be scanned
                // again.
                launchSuspended(this@QrScannerViewModel, onError = null) {
                    // CanBeAdded does not add anyone yet; it asks for confirmation through a
                    // dialog first.
                    if (response is QrScannerResponseType.CanBeAdded) {
                        // The dialog invokes this later, outside the current coroutine, so it
                        // launches its own coroutine for the add request.
                        val clickEvent: () -> Unit = {
                            viewModelScope.launch(Dispatchers.IO) {
                                try {
                                    showInProgress()

                                    // The eventParticipantId comes from the lookup response, not
                                    // from the scanned code.
                                    val result = participantRepository.addParticipationViaBadgeScan(
                                        AddParticipantViaBadgeScan(
                                            eventParticipantId = response.eventParticipantId,
                                            activityId = eventParams.participantId
                                        )
                                    )
                                    notifyProgress()
                                    // INSERT marks a newly created participation, in contrast to
                                    // the UPDATE case for an existing participant below.
                                    mutableActionEvents.tryEmit(
                                        Event.ParticipantAdded(
                                            result, ParticipantActionType.PARTICIPANT_CHECKED_IN_WITH_INSERT
                                        )
                                    )
                                } catch (e: Exception) {
                                    // Clearing after a failed add lets the same badge be scanned
                                    // and retried.
                                    lastScannedCode = null
                                    notifyProgress()
                                    val errorState = UiErrorMapper.fromThrowable(uiCopiesProvider, e).errorState
                                    mutableActionEvents.tryEmit(Event.Error(errorState.message, errorState.isUnprocessable))
                                }
                            }
                        }

                        // The third lambda runs when the dialog is cancelled, which frees the code
                        // for a new scan.
                        mutableDialogEvents.tryEmit(Triple(response.participantName, clickEvent) {
                            lastScannedCode = null
                        })
                    } else if (response is QrScannerResponseType.AddedSuccessfully) {
                        // This case is when event participant already exists
                        mutableActionEvents.tryEmit(Event.ParticipantAdded(response.participation, ParticipantActionType.PARTICIPANT_CHECKED_IN_WITH_UPDATE))
                    }

                    // Marks the code as handled once the response is dispatched, so repeats stay
                    // ignored until a cancel, a failure or resetScanState clears it.
                    lastScannedCode = scannedCode
                }
            } catch (e: Exception) {
                // Clears the guard and closes the progress bracket so a failed lookup can be
                // retried with the same code.
                lastScannedCode = null
                notifyProgress()
                val errorState = UiErrorMapper.fromThrowable(uiCopiesProvider, e).errorState
                mutableActionEvents.tryEmit(Event.Error(errorState.message, errorState.isUnprocessable))
            }
        }
    }

    /**
     * Lets the last handled code pass the duplicate check in qrScanned again.
     */
    override fun resetScanState() {
        lastScannedCode = null
    }

    sealed interface Event {
        /**
         * shouldReloadParticipantList is filled from the mapped error's isUnprocessable flag.
         */
        data class Error(val message: String, val shouldReloadParticipantList: Boolean): Event
        class ParticipantAdded(
            val participant: CommonActivityParticipant,
            val actionType: ParticipantActionType
        ): Event
    }

    interface Factory {
        /**
         * The parcel becomes eventParams, whose participantId is sent with both repository
         * requests.
         */
        fun create(parcel: QrScannerParcel): QrScannerViewModel
    }
}
