package app.allevents

import androidx.lifecycle.viewModelScope
import app.session2.SessionManager
import app.ui.ScopedViewModel
import dashboard.DashboardNavigator
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.launch

/**
 * What the All Events screen shows and does: the registration's name and photo in the header, the
 * list of events, and a click that opens one event's dashboard.
 */
interface AllEventsViewModelContract {
    val subtitle: Flow<String>
    val participantName: Flow<String?>
    val state: StateFlow<AllEventsViewModel.ViewState>

    fun start(navigator: DashboardNavigator)
    fun onItemClick(position: Int, navigator: DashboardNavigator)
}

class AllEventsViewModel(private val appDataStore: SessionManager) : ScopedViewModel(), AllEventsViewModelContract {

    sealed interface ViewState {
        data object Idle : ViewState
        data object Empty : ViewState
        data class Loaded(val items: List<AllEventItemViewModel>) : ViewState
        data class Error(val throwable: Throwable) : ViewState
    }

    override val state = MutableStateFlow<ViewState>(ViewState.Idle)

    override val subtitle: Flow<String>
        get() = flowOf(appDataStore.getRegParticipant()?.let { "${it.firstName.orEmpty()} ${it.lastName.orEmpty()}".trim() }.orEmpty())

    /** The header photo's address; it loads in place of the name. */
    override val participantName: Flow<String?>
        get() = flowOf(appDataStore.getRegParticipant()?.profileImageUrl)

    /** Shows the events the dashboard host loaded, as they change. */
    override fun start(navigator: DashboardNavigator) {
        viewModelScope.launch {
            navigator.navigationFlow.collect { items ->
                state.value = if (items.isEmpty()) ViewState.Empty else ViewState.Loaded(items)
            }
        }
    }

    override fun onItemClick(position: Int, navigator: DashboardNavigator) {
        val items = (state.value as? ViewState.Loaded)?.items ?: return
        navigator.navigateTo(items.getOrNull(position)?.eventId ?: return)
    }
}
