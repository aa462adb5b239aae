/*
 * Backs an availability editing screen that loads a profile's sessions, turns them into a flat
 * list of date header, session and time slot cells, and lets the user select slots and set
 * per-slot meeting rep counts before saving. All loading, saving and capability questions go
 * through a helper chosen by the runtime class of the profile owner type. The last loaded or saved
 * response is kept in a field alongside the cell list held in the state flow, and most handlers
 * read both and return early unless a response exists and the state is ListLoaded. One-off events
 * go out through three shared flows, and errors and progress are registered through the delegated
 * task runner.
 */
package app.availability

import actionstate.ActionState
import actionstate.ActionStateHelper
import actionstate.ScopedTaskRunner
import app.analytics.AnalyticsLogger
import app.analytics.AnalyticsParam
import app.analytics.Destination
import app.availability.CellViewModel.EditAvailabilityDateHeaderCellViewModel as DateHeaderCellViewModel
import app.availability.CellViewModel.EditAvailabilityTimeSessionCellViewModel as TimeSessionCellViewModel
import app.availability.CellViewModel.EditAvailabilityTimeSlotCellViewModel as TimeSlotCellViewModel
import app.event.model.DateFormatters
import app.flow.util.toUnmodifiableList
import app.flow.util.toUnmodifiableMap
import app.profile.forms.AvailabilityGateway
import app.profile.forms.EditProfileRepoImpl
import app.profile.forms.ProfileSessions
import app.profile.view.DisplayTextKey
import app.profile.view.OwnerTypeParcel
import app.session2.SessionManager
import app.ui.LocaleDateFormatter
import app.ui.ScopedViewModel
import app.ui.state.UiErrorException.UiErrorMapper
import app.ui.state.UiErrorState
import androidx.lifecycle.viewModelScope
import com.norrovan.core.classes.TimeBound
import com.norrovan.profile.edit.data.OrgAvailabilityResponse
import com.norrovan.profile.edit.data.TimeSession
import java.time.LocalDateTime
import javax.inject.Provider
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import profile.editmeeting.ProfileIdentifier
import staticdata.UiCopiesFormatter
import staticdata.UiCopiesHolder
import staticdata.UiCopyKey

internal class EditAvailabilityViewModel(
    private val repo: EditProfileRepoImpl,
    private val localeDateFormatter: LocaleDateFormatter,
    override val uiCopiesProvider: UiCopiesFormatter,
    private val dataStore: SessionManager,
    private val helpersMap: Map<Class<out ProfileIdentifier>, Provider<EditAvailabilityViewModelHelperApi>>,
    private val profileOwner: OwnerTypeParcel
) : ScopedViewModel(), UiCopiesHolder, EditAvailabilityContract, ScopedTaskRunner by ActionStateHelper() {

    /**
     * Starts as Loading, so the first load needs no reset; applyAvailability replaces it with
     * ListLoaded or Empty, and loadAvailability replaces it with Error.
     */
    private val uiState: MutableStateFlow<ViewState> = MutableStateFlow(ViewState.Loading)

    /**
     * Null until the first successful load; handlers that need the slot minimum or read-only flag
     * return early while it is null.
     */
    private var availabilityResponse: ProfileSessions? = null


    /**
     * Carries (cell index, maximum rep count per slot, that slot's current count or null). With no
     * replay, one extra buffer slot and DROP_OLDEST, tryEmit never suspends or fails, but events
     * emitted while nobody collects are lost.
     */
    private val timeSlotFocusEvents =
        MutableSharedFlow<Triple<Int, Int, Int?>>(
            extraBufferCapacity = 1,
            onBufferOverflow = BufferOverflow.DROP_OLDEST,
        )

    /**
     * Null means the entered count is valid; otherwise it holds the formatted minimum or maximum
     * message.
     */
    private val slotsEvents =
        MutableSharedFlow<String?>(
            extraBufferCapacity = 1,
            onBufferOverflow = BufferOverflow.DROP_OLDEST
        )

    /**
     * Receives the second value of the pair returned by findFirstUnassignedSlot when a save is
     * blocked.
     */
    private val errorEvents =
        MutableSharedFlow<Int>(
            extraBufferCapacity = 1,
            onBufferOverflow = BufferOverflow.DROP_OLDEST
        )

    /**
     * The exposed flows are read-only views, so only this class can emit or change state.
     */
    override val errorFlow: SharedFlow<Int>
        get() = errorEvents.asSharedFlow()

    override val slotsFlow: SharedFlow<String?>
        get() = slotsEvents.asSharedFlow()

    override val state: StateFlow<ViewState>
        get() = uiState.asStateFlow()

    override val meetingRepFlow: SharedFlow<Triple<Int, Int, Int?>>
        get() = timeSlotFocusEvents.asSharedFlow()

    override fun getDestination(): Destination =
        Destination.MyAvailabilityDestination

    override fun retryClicked() {
        // Setting Loading first makes an error screen give way to the loading state while the
        // request runs.
        viewModelScope.launch(Dispatchers.Main) {
            uiState.value = ViewState.Loading
            loadAvailability()
        }
    }

    override fun start() {
        // Unlike retryClicked, this does not reset the state, because the initial state is already
        // Loading.
        viewModelScope.launch(Dispatchers.Main) {
            // short delay before the first load
            delay(300)
            loadAvailability()
        }
    }

    override fun getParams(): Map<String, String>
        {
            val params = mutableMapOf<String, String>()
            // Produces two entries: KEY1 maps to the SCREEN_VIEW_MODE name, and VALUE1 is readOnly
            // when the stored response is available and editable otherwise, including before any
            // load.
            params[AnalyticsParam.KEY1.displayName] = AnalyticsParam.SCREEN_VIEW_MODE.displayName
            params[AnalyticsParam.VALUE1.displayName] = if (availabilityResponse?.isAvailable == true) "readOnly" else "editable"
            return params
        }

    override fun showTimeSlotCount(index: Int) {
        // Emits only when a response is loaded, the list is shown and the cell at index is a time
        // slot; an out-of-range index fails getOrNull and emits nothing.
        val availabilityState = availabilityResponse ?: return
        val loadedState = uiState.value as? ViewState.ListLoaded ?: return
        val timeSlot = loadedState.cellViewModels.getOrNull(index) as? TimeSlotCellViewModel ?: return
        timeSlotFocusEvents.tryEmit(
            Triple(
                index,
                (availabilityState as OrgAvailabilityResponse).maxMeetingRepCountPerTimeSlot,
                timeSlot.meetingRepCount
            )
        )
    }

    override fun setMeetingRepCount(count: Int) {
        val availabilityState = availabilityResponse
        if (availabilityState != null) {
            val maxCount = (availabilityState as OrgAvailabilityResponse).maxMeetingRepCountPerTimeSlot
            // With a maximum of 5: a count of 3 emits null, 0 or less emits the minimum message
            // with 1, and 7 emits the maximum message with 5. If the maximum is below 1 the range
            // is empty, so every positive count gets the maximum message.
            if (count in 1..maxCount) {
                slotsEvents.tryEmit(null)
            } else if (count <= 0) {
                slotsEvents.tryEmit(uiCopiesProvider.formatCopy(UiCopyKey.MINIMUM_VALUE, 1))
            } else {
                slotsEvents.tryEmit(uiCopiesProvider.formatCopy(UiCopyKey.MAXIMUM_VALUE, maxCount))
            }
        }
    }

    override fun showSlotCount(index: Int) {
        // Replaces the stored response with the helper's result for this index; a null response
        // stays null and the helper is not called.
        availabilityResponse = availabilityResponse?.let { resolveHelper().passThrough(index, it) }
    }

    override fun submitForm() {
        viewModelScope.launch(Dispatchers.Main) {
            // This local shadows the field, which is why the save result is written back through
            // this@EditAvailabilityViewModel below.
            val availabilityResponse = availabilityResponse ?: return@launch
            val defaultMinSlots = availabilityResponse.slotCount
            AnalyticsLogger.logAction(
                eventName = "SAVE_CONTINUE",
                params = mapOf("key" to "AVAILABILITY"),
            )
            // When the response is marked available the cell list is not validated or posted here;
            // the helper receives the owner and the stored response instead.
            if (availabilityResponse.isAvailable) {
                resolveHelper().dispatchEvent(profileOwner, availabilityResponse)
            } else {
                val loadedState = uiState.value as? ViewState.ListLoaded ?: return@launch
                val unassignedSlots =
                    resolveHelper().findFirstUnassignedSlot(loadedState.cellViewModels)

                // A non-null pair means a slot still needs a value: its first part is the cell
                // list to show, for example one with the error flag set, and its second is emitted
                // as the error event.
                if (unassignedSlots != null) {
                    uiState.value = loadedState.withCellViewModels(cellViewModels = unassignedSlots.first)
                    errorEvents.tryEmit(unassignedSlots.second)
                } else {
                    showInProgress()
                    // Selected slots go into the map with their rep counts, in list order because
                    // it is a LinkedHashMap; unselected slot ids go into the list. Session and
                    // header cells are skipped.
                    val filterMap = LinkedHashMap<String, Int?>()
                    val filterList = ArrayList<String>()
                    val latestState = uiState.value as? ViewState.ListLoaded

                    latestState?.cellViewModels?.forEach {
                        if (it is TimeSlotCellViewModel) {
                            if (it.isSelected) {
                                filterMap[it.id] = it.meetingRepCount
                            } else {
                                filterList.add(it.id)
                            }
                        }
                    }

                    // With a minimum slotCount of 3 and two selected slots, the save stops here
                    // with the minimum error and nothing is posted.
                    if (filterMap.size < defaultMinSlots) {
                        showMinimumSlotError(defaultMinSlots)
                        return@launch
                    }
                    try {
                        val updatedAvailability = resolveHelper().postAvailability(
                            repo = repo,
                            availabilityResponse = availabilityResponse,
                            filterMap = filterMap,
                            filterList = filterList,
                            ownerType = profileOwner
                        )
                        // Keeps the server's result as the new baseline, so later isEditMode
                        // checks compare against the saved selection.
                        this@EditAvailabilityViewModel.availabilityResponse = updatedAvailability
                        AnalyticsLogger.logAction(
                            eventName = "COMPLETED",
                        )
                        notifyProgress(uiCopiesProvider.formatCopy(UiCopyKey.CHANGES_SAVED))
                    } catch (e: Exception) {
                        e.printStackTrace()
                        val errorState = UiErrorMapper.fromThrowable(uiCopiesProvider, e).errorState
                        // The error's action reloads the whole screen only for a server error with
                        // status 422; any other error's action does nothing.
                        register(
                            ActionState.Error(errorState) {
                                if (errorState is UiErrorState.ServerErrorState &&
                                    (errorState.statusCode == 422)
                                ) {
                                    retryClicked()
                                }
                            }
                        )
                    }
                }
            }
        }
    }

    /**
     * Any exception, whether from the lookup in resolveHelper or from the fetch, becomes an Error
     * state; retryClicked is the way back to a new attempt.
     */
    private suspend fun loadAvailability() {
        try {
            val response = resolveHelper().fetchAvailability(repo, profileOwner)
            applyAvailability(response)
        } catch (e: Exception) {
            e.printStackTrace()
            val uiError = UiErrorMapper.fromThrowable(uiCopiesProvider, e)
            uiState.value = ViewState.Error(uiError.errorState)
        }
    }

    private fun applyAvailability(availability: ProfileSessions) {
        val response = mutableListOf<CellViewModel>()
        // Sessions are sorted by start time and grouped by the start of their local date, so each
        // group keeps that order. The groups are then ordered with SessionStartTimeComparator and
        // kept in that order in the map.
        val timeSessions = availability.sessions
            .sortedBy { it.time.startEpochMillis }
            .groupBy { it.time.timeFrom.toLocalDate().atStartOfDay() }
            .entries
            .sortedWith(SessionStartTimeComparator())
            .associate { it.toPair() }
            .toUnmodifiableMap()

        // For two sessions on one day the list reads: date header, session A, A's slots, session
        // B, B's slots, then the next date's header.
        timeSessions.forEach { (dateTime, sessions) ->
            val currentDate = dateTime.toLocalDate()
            val formattedDate = localeDateFormatter.formatDate(currentDate)
            response += DateHeaderCellViewModel(formattedDate)
            val sessionItems = mutableListOf<CellViewModel>()
            sessions.forEach { session ->
                val time = session.time.formatTime()
                // A session starts selected only when every slot is hidden; a session with no
                // slots also counts as selected, because all() is true on an empty list.
                val allSlotsHidden = session.timeSlots.all { it.isHidden }
                // Cells can be edited only when the response is not marked available, which
                // matches isInEditMode in the loaded state below.
                sessionItems += TimeSessionCellViewModel(
                    id = session.id,
                    title = time,
                    sessionName = session.name,
                    isSelected = allSlotsHidden,
                    enabled = !availability.isAvailable,
                    noOfSlots = session.timeSlots.size,
                    isMeetingRepAvailable = resolveHelper().supportsRefresh(),
                )
                session.timeSlots.sortedWith(SlotStartTimeComparator()).forEach { slot ->
                    val slotTime = slot.timeBound.formatTime()
                    sessionItems += TimeSlotCellViewModel(
                        id = slot.id,
                        timeRange = slotTime,
                        isSelected = slot.isHidden,
                        enabled = !availability.isAvailable,
                        parentSessionId = session.id,
                        shouldShowMeetingRepCount = resolveHelper().supportsRefresh(),
                        meetingRepCount = resolveHelper().getSlotMeetingRepCount(slot),
                        showMeetingRepError = false,
                    )
                }
            }
            response += sessionItems.toList()
        }

        // The response is stored before the state is published, so handlers that see the new list
        // also see the response it came from.
        availabilityResponse = availability
        uiState.value = if (response.isNotEmpty()) {
            ViewState.ListLoaded(
                cellViewModels = response.toUnmodifiableList(),
                isMeetingRepDisabled = resolveHelper().isValidResponse(availability),
                showMeetingRepCount = resolveHelper().supportsRefresh(),
                maxMeetingRepCountPerTimeSlot = resolveHelper().getMaxMeetingRepCount(availability),
                isInEditMode = !availability.isAvailable,
            )
        } else {
            // Empty is used only when the response has no sessions, because any session adds at
            // least a header cell.
            ViewState.Empty
        }
    }

    override fun hideLoading() {
        // Rebuilds every cell from the stored response, so selections or counts not yet saved are
        // dropped.
        val availability = availabilityResponse ?: return
        applyAvailability(availability)
    }

    override fun assignMeetingRepCountToIndividualTimeSlot(index: Int, meetingRepCount: Int) {
        viewModelScope.launch(Dispatchers.Default) {
            val loadedState = uiState.value as? ViewState.ListLoaded ?: return@launch
            val timeSlot = loadedState.cellViewModels.getOrNull(index) as? TimeSlotCellViewModel ?: return@launch
            // Every time slot cell with the same id gets the new count, and its error flag is
            // cleared; all other cells are kept as they are.
            val newList = loadedState.cellViewModels.map {
                if (it is TimeSlotCellViewModel && it.id == timeSlot.id) {
                    it.copyWithDefaults(meetingRepCount = meetingRepCount, showMeetingRepError = false)
                } else {
                    it
                }
            }
            uiState.value = loadedState.withCellViewModels(newList)
        }
    }


    override fun onTimeSlotClicked(index: Int) {
        viewModelScope.launch(Dispatchers.Default) {
            val availabilityState = availabilityResponse ?: return@launch
            val availableCount = availabilityState.slotCount
            val loadedState = uiState.value as? ViewState.ListLoaded ?: return@launch
            val timeSlot = loadedState.cellViewModels.getOrNull(index)
            if (timeSlot is TimeSlotCellViewModel) {
                val slotId = timeSlot.id
                val parentId = timeSlot.parentSessionId
                // Deselecting is checked against the minimum first. With a minimum of 3 and 3
                // selected slots, 3 minus 1 gives 2, so the error shows and the list stays the
                // same. With 4 selected it is allowed: the slot loses its count and its parent
                // session is unselected.
                val newList = if (timeSlot.isSelected) {
                    val selectedCount = countSelectedSlots() - 1
                    // current cell will be deselected, check overall after deselect and decide
                    if (selectedCount < availableCount) {
                        showMinimumSlotError(availableCount)
                        loadedState.cellViewModels
                    } else {
                        loadedState.cellViewModels.map {
                            if (it is TimeSlotCellViewModel && it.id == slotId) {
                                it.copyWithDefaults(
                                    isSelected = false,
                                    meetingRepCount = null,
                                    showMeetingRepError = false,
                                )
                            } else if (it is TimeSessionCellViewModel && it.id == parentId) {
                                it.copyWithSelection(selected = false)
                            } else {
                                it
                            }
                        }
                    }
                } else {
                    // if current cell is getting selected check current sessions other cells and decide
                    // whether to select session to make it automatic checked or not
                    val siblings = loadedState.cellViewModels
                        .asSequence()
                        .filterIsInstance<TimeSlotCellViewModel>()
                        .filter { it.parentSessionId == parentId }
                        .toList()
                    // The siblings include the clicked slot, which is still unselected, hence the
                    // plus one. In a session with three slots where two are selected, 2 plus 1
                    // equals 3, so the session is selected too.
                    val selectedCount = siblings.count { it.isSelected } + 1

                    val selectSession = selectedCount == siblings.size
                    loadedState.cellViewModels.map {
                        if (it is TimeSlotCellViewModel && it.id == slotId) {
                            it.copyWithDefaults(isSelected = true)
                        } else if (selectSession && it is TimeSessionCellViewModel && it.id == parentId) {
                            it.copyWithSelection(selected = true)
                        } else {
                            it
                        }
                    }
                }
                uiState.value = loadedState.withCellViewModels(newList)
            }
        }
    }

    override fun assignMeetingRepCountToAllTimeSlots(value: Int) {
        viewModelScope.launch(Dispatchers.Default) {
            val loadedState = uiState.value as? ViewState.ListLoaded ?: return@launch
            // Selects every session and every slot and gives every slot the same rep count,
            // clearing each error flag; header cells pass through unchanged.
            val newList = loadedState.cellViewModels.map {
                when (it) {
                    is TimeSessionCellViewModel -> it.copyWithSelection(selected = true)
                    is TimeSlotCellViewModel -> it.copyWithDefaults(
                        isSelected = true,
                        meetingRepCount = value,
                        showMeetingRepError = false,
                    )

                    else -> it
                }
            }
            uiState.value = loadedState.withCellViewModels(newList)
        }
    }

    override fun onTimeSessionClicked(index: Int) {
        viewModelScope.launch(Dispatchers.Default) {
            val availabilityState = availabilityResponse ?: return@launch
            val availableCount = availabilityState.slotCount
            val loadedState = uiState.value as? ViewState.ListLoaded ?: return@launch
            val timeSession = loadedState.cellViewModels.getOrNull(index) as? TimeSessionCellViewModel ?: return@launch
            val sessionId = timeSession.id
            val newList = if (timeSession.isSelected) {
                // all slots of the session will be deselected, check overall after deselect and decide
                if (countSelectedSlots() - timeSession.noOfSlots < availableCount) {
                    showMinimumSlotError(availableCount)
                    loadedState.cellViewModels
                } else {
                    loadedState.cellViewModels.map {
                        if (it is TimeSessionCellViewModel && it.id == sessionId) {
                            it.copyWithSelection(selected = false)
                        } else if (it is TimeSlotCellViewModel && it.parentSessionId == sessionId) {
                            it.copyWithDefaults(
                                isSelected = false,
                                meetingRepCount = null,
                                showMeetingRepError = false,
                            )
                        } else {
                            it
                        }
                    }
                }
            } else {
                // selecting the session selects all of its slots
                loadedState.cellViewModels.map {
                    if (it is TimeSessionCellViewModel && it.id == sessionId) {
                        it.copyWithSelection(selected = true)
                    } else if (it is TimeSlotCellViewModel && it.parentSessionId == sessionId) {
                        it.copyWithDefaults(isSelected = true)
                    } else {
                        it
                    }
                }
            }
            uiState.value = loadedState.withCellViewModels(newList)
        }
    }


    private fun showMinimumSlotError(minimumSlot: Int) {
        // Buyers get their own copy of the message. Anyone else, including when no registered
        // participant is returned, gets the general validation text. Both are formatted with the
        // minimum number.
        val errorMessage = if (dataStore.getRegParticipant()?.buyer == true) {
            uiCopiesProvider.formatCopy(
                DisplayTextKey.MINIMUM_TIME_SLOT_BUYER,
                minimumSlot,
            )
        } else {
            uiCopiesProvider.formatCopy(
                DisplayTextKey.MINIMUM_TIME_SLOT_VALIDATION,
                minimumSlot,
            )
        }

        register(
            ActionState.Error(
                errorType = UiErrorState.MessageErrorState(message = errorMessage),
            )
        )
    }

    override fun isEditMode(): Boolean {
        // Splits the stored slots' ids into hidden and visible sets, and the shown slot cells' ids
        // into selected and unselected sets.
        val availabilityMap = availabilityResponse?.sessions
            ?.flatMap { it.timeSlots }
            ?.groupBy { it.isHidden }
            ?.mapValues { entry -> entry.value.map { it.id }.toSet() }
            .orEmpty()
        val selectionMap = (uiState.value as? ViewState.ListLoaded)
            ?.cellViewModels
            ?.filterIsInstance<TimeSlotCellViewModel>()
            ?.groupBy { it.isSelected }
            ?.mapValues { entry -> entry.value.map { it.id }.toSet() }
            .orEmpty()
        // Reports a change when either pair of sets differs. For example, hidden {a} against
        // selected {a, b} returns true. groupBy leaves out empty groups, so a missing key is null
        // on both sides and compares equal. If the list is not shown while slots exist, the result
        // is true.
        return availabilityMap[true] != selectionMap[true] ||
                availabilityMap[false] != selectionMap[false]
    }

    private fun countSelectedSlots(): Int {
        val value = uiState.value
        return if (value is ViewState.ListLoaded) {
            // Returns 0 when the list is not loaded; only time slot cells are counted.
            value.cellViewModels.filterIsInstance<TimeSlotCellViewModel>().count { it.isSelected }
        } else {
            0
        }
    }

    // picks the helper registered for the concrete profile owner type
    private fun resolveHelper(): EditAvailabilityViewModelHelperApi {
        // The lookup uses the exact runtime class, so a helper registered under a supertype or
        // interface of the owner type is not found.
        val ownerClass = profileOwner.ownerType.javaClass
        return helpersMap[ownerClass]?.get()
            ?: throw IllegalStateException("No helper found for profile owner type $ownerClass")
    }

    private fun TimeBound.formatTime(): String {
        // trim drops the trailing space when the time zone display string is empty.
        return "${this.timeFrom.formatTime()} - ${this.timeTo.formatTime()} ${this.timeZoneDisplayString}".trim()
    }

    private fun LocalDateTime.formatTime(): String {
        val formatter = DateFormatters.timeFormatter.withLocale(localeDateFormatter.locale)
        // Only the uppercase AM and PM markers are lowercased; other parts of the locale's
        // formatted time are left as they are.
        return format(formatter).replace("AM", "am").replace("PM", "pm")
    }

    override fun showDatePicker() = retryClicked()
    override fun updateSlotRange(slotsCount: Int, maxSlotsCount: Int) = assignMeetingRepCountToIndividualTimeSlot(slotsCount, maxSlotsCount)
    override fun selectSlot(slotIndex: Int) = onTimeSlotClicked(slotIndex)
    override fun saveAvailability() = submitForm()
    override fun setMeetingRepCountValue(meetingCount: Int) = assignMeetingRepCountToAllTimeSlots(meetingCount)
    override fun showMeetingRepCountError(index: Int) = onTimeSessionClicked(index)

    /**
     * Creates a view model bound to one profile owner, which fixes the helper that resolveHelper
     * picks for its whole life.
     */
    interface EditAvailabilityViewModelFactory {
        fun create(profileOwner: OwnerTypeParcel): EditAvailabilityViewModel
    }
}

/**
 * Restates the view's flows and calls, and adds the handlers without override that the view model
 * must also implement: submit, retry, slot and session clicks, and the two ways to assign rep
 * counts.
 */
internal interface EditAvailabilityContract : EditAvailabilityViewModelView {
    override val state: StateFlow<ViewState>
    override val meetingRepFlow: SharedFlow<Triple<Int, Int, Int?>>
    override val errorFlow: SharedFlow<Int>
    override val slotsFlow: SharedFlow<String?>
    override fun start()
    override fun hideLoading()
    override fun showSlotCount(index: Int)
    fun submitForm()
    fun retryClicked()
    override fun setMeetingRepCount(count: Int)
    fun onTimeSlotClicked(index: Int)
    override fun showTimeSlotCount(index: Int)
    fun onTimeSessionClicked(index: Int)
    fun assignMeetingRepCountToAllTimeSlots(value: Int)
    override fun isEditMode(): Boolean
    fun assignMeetingRepCountToIndividualTimeSlot(index: Int, meetingRepCount: Int)

}
