/*
 * Loads notification details for the fragment. The start method launches a coroutine on the
 * Default dispatcher that sets LoadingState, waits 300 ms, fetches details by the section id and
 * publishes DateLoaded, or FallbackState when anything in that block throws. All state lives in
 * one MutableStateFlow seeded with LoadingState and handed out read-only.
 */
package notificationdetails.ui

import androidx.lifecycle.viewModelScope
import app.navigation.SectionParcel
import app.notification2.NotificationRepo
import app.ui.ScopedViewModel
import com.norrovan.notifications.notificationdetails.data.NotificationDetailsResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import notificationdetails.ui.NotificationDetailsViewModel.NotificationDetailsState.DateLoaded
import notificationdetails.ui.NotificationDetailsViewModel.NotificationDetailsState.FallbackState
import notificationdetails.ui.NotificationDetailsViewModel.NotificationDetailsState.LoadingState

class NotificationDetailsViewModel(
    private val repository: NotificationRepo
) : ScopedViewModel(), NotificationDetailsContract {

    private val state = MutableStateFlow<NotificationDetailsState>(LoadingState)

    /**
     * Each call launches a separate coroutine and none is cancelled, so with overlapping calls the
     * one that finishes last sets the final state.
     */
    override fun start(section: SectionParcel) {
        viewModelScope.launch(Dispatchers.Default) {
            state.value = LoadingState
            try {
                delay(300)
                val response = repository.getNotificationDetails(section.id)
                state.value = DateLoaded(response)
            } catch (e: Exception) {
                state.value = FallbackState
            }
        }
    }

    override val uiState: StateFlow<NotificationDetailsState>
        get() = state.asStateFlow()

    /**
     * Only DateLoaded carries data; the other two states are plain singletons.
     */
    sealed interface NotificationDetailsState {

        data class DateLoaded(
            val data: NotificationDetailsResponse,
        ): NotificationDetailsState

        object FallbackState: NotificationDetailsState
        object LoadingState: NotificationDetailsState

    }
}
