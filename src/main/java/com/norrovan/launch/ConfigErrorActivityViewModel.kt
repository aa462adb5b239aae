/*
 * Drives the config retry screen: retry() publishes a loading state, starts the repository launch,
 * and then either routes onward or publishes an error. Routing uses the stored session, so a
 * logged-in user gets session observers registered and a proceed event, while anyone else gets a
 * login event. Each publish made after the coroutine starts is skipped once its scope is no longer
 * active.
 */
package com.norrovan.launch

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.registration.ConfigRepo
import app.registration.LaunchStaticData
import app.session2.SessionManager
import staticdata.UiCopiesFormatter
import app.ui.ScopedViewModel
import app.ui.state.UiErrorException
import app.ui.state.UiErrorState
import usersession.UserSessionManagerProvider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

class ConfigErrorActivityViewModel(
    private val userSessionManagerProviderImpl: UserSessionManagerProvider,
    private val authRepository: ConfigRepo,
    private val appDataStore: SessionManager,
    private val uiCopiesProvider: UiCopiesFormatter
) : ScopedViewModel(),
    ConfigErrorViewModel {

    override val stateEvents = MutableLiveData<RetryState>()

    override val navigationEvents = MutableLiveData<RouteEvent>()

    sealed class RetryState {
        object LoadingState : RetryState()
        data class Error(val errorType: UiErrorState) : RetryState()
    }

    override fun retry() {
        // Set before the coroutine starts so the activity swaps to the loading view at once.
        stateEvents.value = RetryState.LoadingState
        viewModelScope.launch {
            val result = authRepository.launch(this)
            handleRetryResult(result, this)
        }
    }

    private suspend fun handleRetryResult(result: Deferred<Pair<LaunchStaticData?, Throwable?>>, scope: CoroutineScope) {
        // Cached config is usable: skip waiting for the request
        if (appDataStore.isReady() &&
            appDataStore.isActive() && authRepository.uiCopiesDataStore.isLoaded
        ) {
            publishSessionState(scope)
        } else {
            // Suspends until the request finishes, and the pair holds either the loaded data or
            // the failure.
            val coroutineResult = result.await()
            if (coroutineResult.first != null) {
                publishSessionState(scope)
            } else {
                // A null throwable is replaced by a new RuntimeException so the mapper always gets
                // an error to map.
                val error =
                    UiErrorException.UiErrorMapper.fromThrowable(
                        uiCopiesProvider,
                        coroutineResult.second ?: RuntimeException("")
                    )
                if (scope.isActive) {
                    stateEvents.value = RetryState.Error(error.errorState)
                }
            }
        }
    }

    private fun publishSessionState(scope: CoroutineScope) {
        // Prevents publishing after the scope is cancelled, as happens to viewModelScope once the
        // ViewModel is cleared.
        if (scope.isActive) {
            val isLoggedIn = appDataStore.isLoggedIn()
            if (isLoggedIn) {
                // Observers are registered before ProceedEvent is dispatched, so they are in place
                // when the activity opens the next screen.
                userSessionManagerProviderImpl.get().registerObservers()
                navigationEvents.value = RouteEvent.ProceedEvent
            } else {
                navigationEvents.value = RouteEvent.LoginEvent
            }
        }
    }

    sealed class RouteEvent {
        object ProceedEvent : RouteEvent()
        object LoginEvent : RouteEvent()
    }
}
