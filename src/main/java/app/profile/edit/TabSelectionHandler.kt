/*
 * Forwards a possibly null selection to applyTabSelection for its host and tab.
 */
package app.profile.edit

class TabSelectionHandler(
    private val host: TabPagerOwner,
    private val tab: TabPagerOwner.PageTab,
) : (Int?) -> Unit {
    override fun invoke(selection: Int?) {
        applyTabSelection(host, tab, selection)
    }
}
