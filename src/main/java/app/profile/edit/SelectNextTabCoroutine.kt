/*
 * Selects the tab's pending tab after emitting the given index, if any; with no pending tab, it
 * only emits a UI-version signal.
 */
package app.profile.edit

internal suspend fun selectNextTabCoroutine(tab: TabPagerOwner.PageTab, viewModel: TabPagerOwner, tabIndex: Int?) {
    val pendingTab = tab.pendingTab()
    if (pendingTab == null) {
        viewModel.uiVersionFlow.emit(value = Unit)
        return
    }
    tabIndex?.let { viewModel.tabIndexFlow.emit(it) }
    viewModel.selectedTabId.value = pendingTab.id
}
