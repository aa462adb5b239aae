package app.event

import relay.ClickRelay
import savedlist.SavedListState
import staticdata.UiCopiesFormatter

/**
 * Holds the shared copy formatter and the click relay carrying saved-list state.
 */
class SelectionScreenDeps(
    val uiCopiesProvider: UiCopiesFormatter,
    val viewState: ClickRelay<SavedListState>,
) {

}
