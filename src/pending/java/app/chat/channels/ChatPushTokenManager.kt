package app.chat.channels

import app.session2.SessionManager
import com.norrovan.chat.core.ChatUserPlatformApiResponse
import com.norrovan.core.classes.DevicePushTokenData
import injection.ApiException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import app.content.Loader

class ChatPushTokenManager(
    private val appDataStore: SessionManager,
    private val dependencies: ChatUserPlatformService,
    private val pushTokenApi: ChatUserRepository
) : Loader {
    private var subscription: st.e_2<*>? = null
    private var job: Job? = null

    override fun onUserSessionInitiated() {
        val deviceName = appDataStore.getDeviceName()
        // Pairs the platform user id with the device push token.
        val single = jt.d_2.f(
            appDataStore.getPushTokenData(),
            dependencies.observeUser(),
            { tokenData: DevicePushTokenData, data: ChatUserPlatformApiResponse ->
                Pair(data.userID, tokenData.token)
            }
        ).n(cu.a_2.b)
        // Only when no device name is stored is the token pair sent to the server.
        val observer = st.e_2<Pair<String, String>>(
            { tokenPair ->
                if (deviceName == null) {
                    job = CoroutineScope(Dispatchers.IO).launch {
                        try {
                            val updateResponse =
                                pushTokenApi.updatePushToken(tokenPair.first, tokenPair.second)
                            // A response without a token leaves the stored push token unchanged.
                            val removeToken = updateResponse.token ?: return@launch

                            appDataStore.setPushToken(
                                token = removeToken
                            )
                        } catch (exception: Exception) {
                            // Failures are only printed, so session start never fails on a push
                            // token error.
                            exception.printStackTrace()
                        }
                    }
                }
            },
            qt.a_2.e
        )
        single.e(observer)
        // The observer is kept so that invalidation can dispose of it.
        subscription = observer
    }

    override suspend fun onUserSessionInvalidated() {
        var user: ChatUserPlatformApiResponse? = null

        // A failed user lookup only skips token removal; cleanup below still runs.
        try {
            user = dependencies.currentUser()
        } catch (exception: Exception) {
            /* ignore exception */
        }

        val platformUserId = user?.userID
        val deviceName = appDataStore.getDeviceName()

        // Removal needs both the platform user id and a non-empty device name, which is used as
        // the token path segment.
        if (platformUserId != null && deviceName != null && deviceName.isNotEmpty()) {
            try {
                val removeToken = pushTokenApi.removePushToken(platformUserId, deviceName).token
                if (removeToken != null) {
                    appDataStore.notifyChanged()
                }
            } catch (exception: ApiException) {
                exception.printStackTrace()
            }
        }

        // Cancelling and disposing after removal stops a pending update from adding the token back
        // for an ended session.
        job?.cancel()
        subscription?.let { pt.c_2.e(it) }
        subscription = null
    }
}
