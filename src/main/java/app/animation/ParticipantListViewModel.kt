/*
 * Builds the pager pages for the participant list screen and keeps the attendance counts that
 * those pages and the scanner report. start() seeds the counts from the host parcel, picks pages
 * by list mode, and publishes them through the state flow. It also installs callbacks in the
 * global QrScannerHolder and ParticipantListCallbacks holders that write back into its counters
 * and flows, and onCleared removes them. The screen reads everything through the contract's
 * read-only flows.
 */
package app.animation

import activityselection2.isPastLeadTime
import androidx.fragment.app.Fragment
import android.os.Bundle
import app.session2.SessionManager
import app.ui.ScopedViewModel
import app.nortavia.qrscanner.QrScannerFragment
import app.nortavia.qrscanner.QrScannerHolder
import app.nortavia.qrscanner.QrScannerParcel
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import participantlist.ParticipantCallbacks
import participantlist.ParticipantListCallbacks
import participantlist.ParticipantListFragment
import participantlist.ParticipantListParcel

class ParticipantListViewModel(
    val appDataStore: SessionManager,
    val parcel: ParticipantListHostParcel,
) : ScopedViewModel(), ParticipantListViewModelContract {

    /**
     * Stays null until start() runs, then holds the pages in pager order.
     */
    val stateFlow: MutableStateFlow<List<Fragment>?> = MutableStateFlow(null)
    /**
     * With no replay and one extra slot, tryEmit never suspends. An emit with no collector is
     * lost. If a slow collector already has one value pending, DROP_LATEST drops the new value, so
     * of two rapid emits the first survives.
     */
    val attendanceEvents =
        MutableSharedFlow<Triple<Boolean, Int, Int>>(
            extraBufferCapacity = 1,
            onBufferOverflow = BufferOverflow.DROP_LATEST,
        )
    val countEvents =
        MutableSharedFlow<Triple<Int, Int, Int>>(
            extraBufferCapacity = 1,
            onBufferOverflow = BufferOverflow.DROP_LATEST,
        )
    val participantCounts =
        MutableSharedFlow<Pair<Int, Int>>(
            extraBufferCapacity = 1,
            onBufferOverflow = BufferOverflow.DROP_LATEST,
        )
    val toggleEvents =
        MutableSharedFlow<Boolean>(
            extraBufferCapacity = 1,
            onBufferOverflow = BufferOverflow.DROP_LATEST,
        )
    /**
     * DROP_OLDEST keeps the newest request instead, so of two rapid emits the second one is
     * delivered.
     */
    val editEvents =
        MutableSharedFlow<Unit>(
            extraBufferCapacity = 1,
            onBufferOverflow = BufferOverflow.DROP_OLDEST,
        )
    val inviteEvents =
        MutableSharedFlow<Unit>(
            extraBufferCapacity = 1,
            onBufferOverflow = BufferOverflow.DROP_OLDEST,
        )

    /**
     * Callbacks and handlers change these counters in place, and start() overwrites attended and
     * scheduled from the parcel.
     */
    var attendedCount: Int = 0
    var checkedInCount: Int = 0
    var scheduledCount: Int = 0
    var removedCount: Int = 0
    /**
     * Starts as ParticipantCallbacks and is replaced by whatever the list fragment passes to
     * onItemCallback. Check-in and retry handlers read it at call time.
     */
    var qrScannerCallback: ParticipantCallbacks = ParticipantCallbacks

    override fun getInviteEvents() = inviteEvents.asSharedFlow()

    /**
     * Sends exactly one of the two events, chosen by the isPastLeadTime check on the parcel's
     * time.
     */
    override fun dispatchEditOrInvite() {
        if (parcel.time.isPastLeadTime(appDataStore)) {
            editEvents.tryEmit(Unit)
        } else {
            inviteEvents.tryEmit(Unit)
        }
    }

    override fun getAttendanceEvents() = attendanceEvents.asSharedFlow()

    override fun getToggleEvents() = toggleEvents.asSharedFlow()

    override fun getEditEvents() = editEvents.asSharedFlow()
    override fun getParticipantCounts() = participantCounts.asSharedFlow()

    override fun getCountEvents() = countEvents.asSharedFlow()

    override fun emitCounts() {
        countEvents.tryEmit(Triple(attendedCount, scheduledCount, removedCount))
    }

    /**
     * The holders are global, so clearing them stops them from calling into this view model after
     * it is gone.
     */
    override fun onCleared() {
        super.onCleared()

        QrScannerHolder.onParticipantAction = null
        QrScannerHolder.onClose = null
        QrScannerHolder.onPermissionResult = null

        ParticipantListCallbacks.onItemCallback = null
        ParticipantListCallbacks.onCallbackData = null
    }

    /**
     * Registers the callbacks before building the fragment, so they are in place when the fragment
     * reports data.
     */
    fun createScannerFragment(): ParticipantListFragment {
        ParticipantListCallbacks.onItemCallback = { qrScannerCallback: ParticipantCallbacks ->
            this.qrScannerCallback = qrScannerCallback
        }

        val f = parcel

        when (f.activityParticipantListMode) {
            // Counts are remapped here. With totalCount 10, removedCount 2 and invitedCount 3,
            // this gives checkedInCount 2, scheduledCount 10 - 2 - 3 = 5 and removedCount 3. A
            // null removedCount counts as 0.
            ParticipantListMode.MANAGE_ATTENDEES -> ParticipantListCallbacks.onCallbackData = { d ->
                checkedInCount = d.removedCount ?: 0

                scheduledCount = d.totalCount - (d.removedCount ?: 0) - d.invitedCount

                removedCount = d.invitedCount

                participantCounts.tryEmit(Pair(checkedInCount, scheduledCount))
                Unit
            }
            // isAdded is true only when the reported attended count differs from the stored one,
            // for example 4 to 5. A repeat report of 5 emits false.
            ParticipantListMode.MARK_ATTENDANCE_OF_PARTICIPANTS -> ParticipantListCallbacks.onCallbackData =
                { x ->
                    val prev = attendedCount
                    attendedCount = x.attendedCount ?: 0
                    scheduledCount = x.totalCount
                    removedCount = x.invitedCount

                    val isAdded = prev != attendedCount

                    attendanceEvents.tryEmit(Triple(isAdded, attendedCount, scheduledCount))
                    Unit
                }
            ParticipantListMode.EXPLORE_PARTICIPANTS -> {}
            ParticipantListMode.NOTIFY -> {}
        }

        val parcel = ParticipantListParcel(
            activityId = f.activityId,
            activityAdminNorleVikId = f.activityAdminNorleVikId,
            activityParticipantListMode = f.activityParticipantListMode,
            time = f.time,
        )

        val fragmentArguments = Bundle().apply {
            putParcelable(
                ParticipantListParcel::class.java.name,
                parcel,
            )
        }

        val fragment = ParticipantListFragment().apply { arguments = fragmentArguments }

        return fragment
    }

    override fun getState() = stateFlow.asStateFlow()

    /**
     * The scanner handlers and list callbacks refer to this view model, so start() should run once
     * per instance.
     */
    override fun start() {
        val f = parcel

        attendedCount = f.attendedCount
        scheduledCount = f.scheduledCount

        // Each page is paired with its position in the pager
        val l = LinkedHashSet<Pair<Fragment, Int>>()
        when (f.activityParticipantListMode) {
            ParticipantListMode.EXPLORE_PARTICIPANTS -> {
                val i = createScannerFragment()

                l.add(Pair(i, 0))
            }
            ParticipantListMode.MARK_ATTENDANCE_OF_PARTICIPANTS -> {

                // Scanner check-ins, close and permission results are routed into this view model
                // while attendance is being marked.
                QrScannerHolder.onParticipantAction = ParticipantActionHandler(this)
                QrScannerHolder.onClose = ScannerCallbackInvoker(this)
                QrScannerHolder.onPermissionResult = CheckedChangeHandler(this)

                val k = QrScannerParcel(
                    activityAdminNorleVikId = f.activityId,
                    badgeScanType = f.badgeScanType,
                )

                val p = QrScannerFragment()

                val a = Bundle().apply {
                    putParcelable(
                        QrScannerParcel::class.java.name,
                        k,
                    )
                }

                p.arguments = a

                // In this mode the scanner takes position 0 and the list takes position 1.
                l.add(Pair(p, 0))

                val i = createScannerFragment()

                l.add(Pair(i, 1))
            }
            ParticipantListMode.MANAGE_ATTENDEES -> {
                val i = createScannerFragment()

                l.add(Pair(i, 0))
            }
            ParticipantListMode.NOTIFY -> {
                val i = createScannerFragment()

                l.add(Pair(i, 0))
            }
        }

        // Sorting by position fixes the page order no matter how the pairs were added, then only
        // the fragments are kept.
        stateFlow.value = l.sortedWith(SecondValueComparator<Pair<Fragment, Int>>()).map { it.first }
    }

    interface ViewModelFactory {
        fun create(parcel: ParticipantListHostParcel): ParticipantListViewModel
    }
}
