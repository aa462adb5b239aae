/*
 * Launches, in viewModelScope, a pipeline that turns listing events into loads for one listing and
 * hands each result to ActivityListCollector. Start is emitted first so a load runs without any
 * outside event, and any upstream error becomes an Error state that ends the collection.
 */
package activitylisting

import activitylisting.ActivityListingViewModel.ActivityListingEvent.Start
import activitylisting.ActivityListingViewModel.ActivityListingState.Error
import androidx.lifecycle.viewModelScope
import app.ui.state.UiErrorException
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch

internal fun ActivityListingViewModel.setupDataStream(listingId: String) {
    viewModelScope.launch {
        eventChannel.asSharedFlow()
            .onStart { emit(Start) }
            .toNetworkResponse(listingId)
            .catch { uiState.value = Error(UiErrorException.fromThrowable(uiCopiesProvider, it).errorState) }
            .collect(ActivityListCollector(this@setupDataStream))
    }
}
