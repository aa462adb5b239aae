package app.myinfo2

import actionstate.ScopedTaskRunner
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import myinfo.MyInfoTabParcel

/**
 * Contract that has the APIs of ViewModel to be accessed outside.
 */
interface MyInfoHostViewModelContract: ScopedTaskRunner {
    /**
     * Kickstarts the UI, populates the tabs, tab names etc.
     */
    fun start(factory: (Int) -> UnsavedChangesAware?)

    /**
     * Event to react when the tab is selected. When the current tab has unsaved changes a
     * page change event is emitted, otherwise the tab is selected directly.
     *
     * @param position the position of tab selected.
     */
    fun onTabSelected(position: Int)

    /**
     * Event to navigate to the tab selected, saves the draft of the current tab and
     * then selects the other tab.
     *
     * @param tabIndex the index of the tab whose draft is saved
     * @param position the index of the tab that needs to be selected.
     */
    fun resetData(tabIndex: Int, position: Int)

    /**
     * Provides state of the screen, which includes the list of tabs and selected tabs.
     *
     * @return [StateFlow] with [MyInfoHostViewModel.MyInfoHostState]
     */
    fun getHostState(): StateFlow<MyInfoHostViewModel.MyInfoHostState?>

    /**
     * Get the flow of tab position map with [MyInfoTabParcel] to create tabs
     *
     * @see MyInfoTabParcel
     */
    fun getTabsFlow(): SharedFlow<Map<Int, MyInfoTabParcel>>

    /**
     * Provides the flow with information regarding user moving from one tab to another.
     */
    fun getPageChangeFlow(): SharedFlow<Pair<Int, Int>>
}
