/*
 * Declares what the share-selection screen offers: a LiveData state, a start call taking a parcel,
 * and item clicks.
 */
package share.selection.ui

import actionstate.ScopedTaskRunner
import androidx.lifecycle.MutableLiveData
import app.analytics.ScreenAnalytics

interface ShareSelectionContract : ScreenAnalytics, ScopedTaskRunner {
    val state: MutableLiveData<ShareSelectionViewModel.UiState>
    fun start(parcel: NorleVikParcel)
    fun itemClicked(position: Int)
}
