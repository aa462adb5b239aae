/*
 * A lifecycle observer that starts the token-sync coroutine on the IO dispatcher whenever its
 * owner reaches the started state. It also exposes the session store, the lazy TokenApi provider
 * and a context as public properties. The messaging service passes this same observer to
 * TokenSyncCoroutine.
 */
package com.norrovan.notifications

import android.content.Context
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import app.notify.TokenApi
import app.notify.TokenSyncCoroutine
import app.session2.SessionManager
import injection.SuspendProvider
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class DeviceTokenObserver(
    val appDataStore: SessionManager,
    val tokenApiService: SuspendProvider<TokenApi>,
    val context: Context
) : DefaultLifecycleObserver {
    /*
    * Syncs the device token with the backend.
    * */
    override fun onStart(owner: LifecycleOwner) {
        // This runs on every start of the owner, so each return to the foreground syncs again. The
        // job is not cancelled when the owner stops.
        GlobalScope.launch(Dispatchers.IO, block = TokenSyncCoroutine(this))
    }
}
