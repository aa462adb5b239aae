/*
 * Declares what the picker fragment may call on its view model: three observable values plus
 * selection, save and start.
 */
package timezone

import androidx.lifecycle.MutableLiveData

import app.analytics.ScreenAnalytics
import actionstate.ScopedTaskRunner

internal interface TimeZoneUpdateViewModelContract : ScreenAnalytics, ScopedTaskRunner {

    fun getUiState(): MutableLiveData<TimeZoneUpdateViewModel.ViewState>
    fun getSaveEnabled(): MutableLiveData<Boolean>
    fun getSaveSuccess(): MutableLiveData<Boolean>
    fun selectTimeZone(position: Int)

    fun save()

    fun start()
}
