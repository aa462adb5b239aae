/*
 * Registers and unregisters the device's push token with the chat user platform over a user
 * session. onUserSessionInitiated combines the stored token state with the observed platform user
 * and, on each emission, may launch a coroutine that uploads the token and stores the returned
 * token as the device name. onUserSessionInvalidated reads that stored name back, asks the
 * platform to remove it, then cancels the last launched job and disposes the subscription. The
 * subscription and job fields are the state shared between the two paths.
 */
package app.chat.channels

import app.session2.SessionManager
import com.norrovan.chat.core.ChatUserPlatformApiResponse
import com.norrovan.core.classes.DevicePushTokenData
import injection.ApiException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import io.reactivex.Observable
import io.reactivex.functions.BiFunction
import io.reactivex.internal.disposables.DisposableHelper
import io.reactivex.internal.functions.Functions
import io.reactivex.internal.observers.LambdaObserver
import io.reactivex.schedulers.Schedulers
import app.content.Loader

class ChatPushTokenManager(
    private val appDataStore: SessionManager,
    private val dependencies: ChatUserPlatformService,
    private val pushTokenApi: ChatUserRepository
) : Loader {
    private var subscription: LambdaObserver<*>? = null
    private var job: Job? = null

    override fun cancel() = onUserSessionInitiated()

    override suspend fun load() = onUserSessionInvalidated()

    fun onUserSessionInitiated() {
        // The device name is read once, before subscribing, so later emissions still see this
        // snapshot even after a token has been stored.
        val deviceName = appDataStore.getDeviceName()
        // Pairs the platform user id with the device push token.
        val single = Observable.combineLatest(
            appDataStore.getState().map { it!! },
            dependencies.observeUser(),
            BiFunction { tokenData: DevicePushTokenData, data: ChatUserPlatformApiResponse ->
                Pair(data.userID, tokenData.token)
            }
        ).subscribeOn(Schedulers.io())
        val observer = LambdaObserver<Pair<String, String>>(
            { tokenPair ->
                if (deviceName == null) {
                    // Each emission overwrites job, so only the most recently launched coroutine
                    // is cancelled later.
                    job = CoroutineScope(Dispatchers.IO).launch {
                        try {
                            val updateResponse =
                                pushTokenApi.updatePushToken(tokenPair.first, tokenPair.second)
                            // A null response or null token ends the coroutine without storing
                            // anything.
                            val removeToken = updateResponse?.token ?: return@launch

                            // This stored value is what onUserSessionInvalidated later sends as
                            // the token to remove.
                            appDataStore.setDeviceName(
                                deviceName = removeToken
                            )
                        } catch (exception: Exception) {
                            exception.printStackTrace()
                        }
                    }
                }
            },
            Functions.ON_ERROR_MISSING, Functions.EMPTY_ACTION, Functions.emptyConsumer()
        )
        single.subscribe(observer)
        subscription = observer
    }

    suspend fun onUserSessionInvalidated() {
        var user: ChatUserPlatformApiResponse? = null

        try {
            // A failure to fetch the user leaves user null, which skips removal but still runs the
            // cleanup below.
            user = dependencies.currentUser()
        } catch (exception: Exception) {
            /* ignore exception */
        }

        val platformUserId = user?.userID
        val deviceName = appDataStore.getDeviceName()

        // Removal needs both a platform user id and a non-empty stored device name.
        if (platformUserId != null && deviceName != null && deviceName.isNotEmpty()) {
            try {
                val removeToken = pushTokenApi.removePushToken(platformUserId, deviceName)?.token
                if (removeToken != null) {
                    // Listeners are notified only when the removal response carries a token.
                    appDataStore.notifyChanged()
                }
            } catch (exception: ApiException) {
                exception.printStackTrace()
            }
        }

        job?.cancel()
        subscription?.let { DisposableHelper.dispose(it) }
        // Clearing the field lets a later onUserSessionInitiated start a fresh subscription.
        subscription = null
    }
}
