/*
 * Holds the copy formatter and a state relay shared with saved-list rows, and builds each row
 * holder from its view type; only list rows get the formatter and relay, while headers take just
 * their binding.
 */
package app.event

import android.view.LayoutInflater
import android.view.ViewGroup
import beyondordinary.events.mobile.possible.databinding.ItemSavedViewBinding
import beyondordinary.events.mobile.possible.databinding.ItemSavedViewHeaderBinding
import com.jakewharton.rxrelay3.PublishRelay
import savedlist.SavedListState
import staticdata.UiCopiesFormatter

class SelectionScreenDeps(
    val uiCopiesProvider: UiCopiesFormatter,
    val viewState: PublishRelay<SavedListState>,
) {

    /**
     * Builds the row for a saved-list view type: 2 is a section header, 3 a saved list.
     */
    fun createFor(parent: ViewGroup, viewType: Int): SelectionItemViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // Any other view type throws, so an adapter must report only 2 or 3.
        return when (viewType) {
            2 -> SavedListHeaderViewHolder(ItemSavedViewHeaderBinding.inflate(inflater, parent, false))
            3 -> SavedListViewHolder(uiCopiesProvider, ItemSavedViewBinding.inflate(inflater, parent, false), viewState)
            else -> throw IllegalArgumentException("Unknown saved list view type $viewType")
        }
    }
}
