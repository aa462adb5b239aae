package app.profile.edit

import app.profile.edit.TabPagerOwner as NumberTextWatcher

class TabSelectionHandler(
    private val host: NumberTextWatcher,
    private val tab: NumberTextWatcher.PageButton,
) : (Int?) -> Unit {
    /**
     * A null selection is passed through unchanged to applyTabSelection.
     */
    override fun invoke(selection: Int?) {
        applyTabSelection(host, tab, selection)
    }
}
