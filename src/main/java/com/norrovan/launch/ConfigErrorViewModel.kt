/*
 * Exposes the retry screen's two LiveData streams and its retry action to the activity.
 */
package com.norrovan.launch

import androidx.lifecycle.MutableLiveData

interface ConfigErrorViewModel {
    val stateEvents: MutableLiveData<ConfigErrorActivityViewModel.RetryState>
    val navigationEvents: MutableLiveData<ConfigErrorActivityViewModel.RouteEvent>
    fun retry()
}
