/*
 * Holds the time zone picker's state: the list of items, the chosen zone, whether Save is allowed
 * and whether saving succeeded. start seeds the selection from the session store, selectTimeZone
 * replaces the whole list with the new selection marked, and save writes the chosen zone back to
 * the store.
 */
package timezone

import androidx.lifecycle.MutableLiveData
import com.norrovan.core.classes.EventTimeZone

import app.ui.ScopedViewModel

import app.session2.SessionManager

import staticdata.UiCopiesFormatter

import actionstate.ActionStateHelper
import actionstate.ScopedTaskRunner

import app.analytics.Destination

internal class TimeZoneUpdateViewModel(
    private val store: SessionManager,
    measurement: Any?,
    private val uiCopiesProvider: UiCopiesFormatter,
) : ScopedViewModel(), TimeZoneUpdateViewModelContract, ScopedTaskRunner by ActionStateHelper() {

    private val uiState: MutableLiveData<ViewState> = MutableLiveData()

    private val saveEnabled: MutableLiveData<Boolean> = MutableLiveData()

    /**
     * Null until start finds a saved zone or the user picks one; Save stays disabled while it is
     * null.
     */
    private var selectedTimeZone: EventTimeZone? = null

    private val saveSuccess: MutableLiveData<Boolean> = MutableLiveData()

    override fun getDestination(): Destination =
        Destination.TimezonePickerDestination

    override fun getUiState(): MutableLiveData<ViewState> = uiState
    override fun getSaveEnabled(): MutableLiveData<Boolean> = saveEnabled


    override fun getSaveSuccess(): MutableLiveData<Boolean> = saveSuccess

    override fun getParams(): Map<String, String> = emptyMap()

    /**
     * Lists the event's time zones from its registration data, the one saved before selected.
     */
    override fun start() {
        selectedTimeZone = store.getTimeZone()
        uiState.value = ViewState.TimeZonesLoaded(
            timezones = store.regData?.timeZones.orEmpty().map {
                // Items are matched by identifier; when the store holds no zone, no item is
                // selected, and when regData is null the list is empty.
                TimezoneItemViewModel(it, selected = it.identifier == selectedTimeZone?.identifier)
            }
        )
        saveEnabled.value = selectedTimeZone != null
    }

    override fun save()
    {
        // With no selection nothing is stored and no success is published.
        val timeZone = selectedTimeZone ?: return
        store.setTimeZone(timeZone)
        saveSuccess.value = true
    }


    override fun selectTimeZone(position: Int) {
        val state = uiState.value
        if (state is ViewState.TimeZonesLoaded) {
            // position indexes the current list and must be in range, or the list access throws.
            val selectedItem = state.timezones[position]
            selectedTimeZone = selectedItem.eventTimeZone
            // Every item is rebuilt and compared by identifier, so picking position 2 marks that
            // item and any other sharing its identifier, and clears the rest.
            val currentList = state.timezones.map {
                TimezoneItemViewModel(
                    it.eventTimeZone,
                    selected = selectedItem.eventTimeZone.identifier == it.eventTimeZone.identifier
                )
            }
            uiState.value =
                ViewState.TimeZonesLoaded(
                    timezones = currentList
                )
            saveEnabled.value = this.selectedTimeZone!=null


        }

    }

    /**
     * TimeZonesLoaded is the only state; uiState stays null until start runs.
     */
    sealed class ViewState {
        data class TimeZonesLoaded(val timezones: List<TimezoneItemViewModel>) : ViewState()
    }
}
