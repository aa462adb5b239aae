/*
 * On resume, if the session is not yet registered, starts two concurrent background jobs. One runs
 * the userdata flow source to completion. The other fetches the logged-in user's basic details and
 * stores them on the session as regParticipant. Each job catches its own exceptions.
 */
package com.norrovan.feature.user

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import app.registration.FlowSource
import app.registration.ConfigRepo
import app.session2.SessionManager
import injection.SuspendProvider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import login.RegParticipantApi

class UserdataProcessLifecycleObserver(
    val norleVikServiceProvider: SuspendProvider<RegParticipantApi>,
    userdataService: ConfigRepo,
    val appDataStore: SessionManager

) : DefaultLifecycleObserver {

    val userdataService: FlowSource = userdataService

    /**
     * Suspends until the flow source started in the given scope completes; exceptions are printed
     * and dropped.
     */
    private suspend fun processUserdata(coroutineScope: CoroutineScope) {
        try {
            userdataService.launch(coroutineScope).await()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private suspend fun syncRegParticipant() {
        try {
            val loginData = appDataStore.getLoginParticipant() ?: return
            appDataStore.regParticipant = norleVikServiceProvider.get().
                getBasicDetail(loginData.loggedInUserId)

        } catch (e: Exception) {
            // Failures are ignored silently.
        }
    }

    override fun onResume(owner: LifecycleOwner) {
        GlobalScope.launch(Dispatchers.Default) {
            if (!appDataStore.isRegistered()) {
                // Both children belong to the outer coroutine, so it finishes only after both;
                // `this` here is the child's own scope.
                launch { processUserdata(this) }
                launch { syncRegParticipant() }
            }
        }
    }
}
