package app.myinfo2

import actionstate.ActionStateHelper
import actionstate.ScopedTaskRunner
import androidx.lifecycle.viewModelScope
import app.event.model.ParticipantRole
import app.event.model.toCode
import app.session2.SessionManager
import app.ui.ScopedViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import myinfo.MyInfoHostTabCellViewModel
import myinfo.MyInfoTabParcel
import staticdata.UiCopiesFormatter
import staticdata.UiCopiesHolder

/**
 * The [androidx.lifecycle.ViewModel] for [MyInfoHostFragment]
 *
 * Manages the titles of the tabs and the selection of tabs
 *
 *
 * @param dataStore contains user info
 * @param uiCopiesProvider the provider of UI copies
 */
class MyInfoHostViewModel(
    private val dataStore: SessionManager,
    override val uiCopiesProvider: UiCopiesFormatter
) : ScopedViewModel(), MyInfoHostViewModelContract,
    ScopedTaskRunner by ActionStateHelper(),
    UiCopiesHolder {
    /**
     * The state of this host screen, which is the selected item, the generated tabs and
     * the tabs marked selected.
     *
     * @property viewPagerPosition the index of selected tab
     * @property participantRoleList the list of tabs in the screen.
     */
    data class MyInfoHostState(
        val viewPagerPosition: Int,
        val participantRoleList: List<MyInfoHostTabCellViewModel>
    )

    private val hostStateFlow = MutableStateFlow<MyInfoHostState?>(null)

    private val pageChangeEvents = MutableSharedFlow<Pair<Int, Int>>(
        extraBufferCapacity = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )
    private val tabsFlow = MutableSharedFlow<Map<Int, MyInfoTabParcel>>(
        extraBufferCapacity = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )

    private var tabFactory: ((Int) -> UnsavedChangesAware?)? = null

    /**
     * Event to react when the tab is selected. When the current tab has unsaved changes a
     * page change event is emitted, otherwise the tab is selected directly.
     *
     * @param index the position of tab selected.
     */
    override fun onTabSelected(index: Int) {
        val tabIndexDestination = index

        // The current position is read inside the coroutine, so a selection made before start has
        // published a state is ignored.
        viewModelScope.launch(Dispatchers.Main) {
            val tabIndexSource = hostStateFlow.value?.viewPagerPosition ?: return@launch
            if (tabIndexSource == tabIndexDestination) return@launch
            // A missing factory, or a tab the factory returns as null, counts as having no unsaved
            // changes, so the switch happens right away.
            if (tabFactory?.invoke(tabIndexSource)?.hasUnsavedChanges() == true) {
                // With a buffer of one that drops the oldest event, emit never suspends, and a
                // newer pending switch replaces one that has not been collected yet.
                pageChangeEvents.emit(tabIndexSource to tabIndexDestination)
            } else {
                selectTab(index = tabIndexDestination)
            }
        }
    }

    /**
     * Event to navigate to the tab selected, saves the draft of the current tab and
     * then selects the other tab.
     *
     * @param tabIndex the index of the tab whose draft is saved
     * @param position the index of the tab that needs to be selected.
     */
    override fun resetData(
        tabIndex: Int,
        position: Int
    ) {
        viewModelScope.launch(Dispatchers.Main) {
            // The draft is saved before the selection changes, so the tab it came from still holds
            // its edits when it is saved.
            tabFactory?.invoke(tabIndex)?.saveDraft()
            selectTab(index = position)
        }
    }

    /**
     * Kickstarts the UI, populates the tabs, tab names etc.
     *
     * @param factory The callback function that provides the [UnsavedChangesAware] tab
     * for a tab index.
     */
    override fun start(factory: (Int) -> UnsavedChangesAware?) {
        tabFactory = factory
        viewModelScope.launch(Dispatchers.Main) {
            // Roles are sorted by code, so a tab index maps to the same role in the tab list, the
            // pager map and the hide callback.
            val sortedRole = dataStore.getLoginParticipant()
                ?.participantRoles
                ?.sortedBy { participantRole ->
                    participantRole.toCode()
                } ?: throw IllegalStateException("Participant roles not found while making my info tab host")
            val hostTabs =
                sortedRole.mapIndexed { index: Int, participantRole: ParticipantRole ->
                    MyInfoHostTabCellViewModel(
                        roleValue = participantRole.name,
                        position = index,
                        selected = index == DEFAULT_TAB_INDEX
                    )
                }
            val currTab = DEFAULT_TAB_INDEX
            var state = MyInfoHostState(
                viewPagerPosition = currTab,
                participantRoleList = hostTabs
            )
            // The callback is given one role name and calls onTabHidden on every tab whose role
            // differs from it; valueOf throws if the name matches no ParticipantRole.
            val callback: (String) -> Unit = { skipRole ->
                sortedRole.forEachIndexed { index, participantRole ->
                    if (participantRole != ParticipantRole.valueOf(skipRole)) {
                        factory(index)?.onTabHidden()
                    }
                }
            }
            // The callback must be stored before the tab map is emitted, because tab fragments
            // created from that map read it back through the holder.
            PendingCallbackHolder.storeTempFunctionReference(callback)
            // tryEmit cannot fail here because the buffer of one drops the oldest value, and a
            // late collector still gets the latest map from the buffer.
            tabsFlow.tryEmit(
                sortedRole.mapIndexed { index, participantRole ->
                    index to MyInfoTabParcel(participantRole.name, PendingCallbackHolder)
                }.toMap()
            )
            // The state is published last, so selection events that rely on a non-null state are
            // only handled once the tabs exist.
            hostStateFlow.value = state
        }
    }

    /**
     * Provides state of the screen, which includes the list of tabs and selected tabs.
     *
     * @return [StateFlow] with [MyInfoHostViewModel.MyInfoHostState]
     */
    override fun getHostState(): StateFlow<MyInfoHostState?> = hostStateFlow.asStateFlow()

    /**
     * Get the flow of tab position map with [MyInfoTabParcel] to create the tabs
     *
     * @see MyInfoTabParcel
     */
    override fun getTabsFlow() = tabsFlow.asSharedFlow()

    /**
     * Provides the flow with information regarding user moving from one tab to another.
     */
    override fun getPageChangeFlow() = pageChangeEvents.asSharedFlow()

    /**
     * Selects the tab and updates the subscribers.
     *
     * @param this@MyInfoHostViewModel the instance of view model
     * @param index the position of selected tab.
     */
    private fun MyInfoHostViewModel.selectTab(index: Int) {

        // Before start, the state is null and the selection is dropped; afterwards, exactly one
        // cell whose position equals the index is marked selected.
        hostStateFlow.value?.let {
            hostStateFlow.value = MyInfoHostState(
                viewPagerPosition = index,
                participantRoleList = it.participantRoleList.map { participantCell ->
                    participantCell.copy(selected = index == participantCell.position)
                }
            )
        }
    }

    companion object {
        /**
         * indicates the index of tab that needs to be selected by default.
         */
        private const val DEFAULT_TAB_INDEX = 0
    }
}
