/*
 * Registers the device's Firebase push token with the backend when Google Play services is
 * available. invoke requests the instance id asynchronously and returns at once, and the
 * completion listener launches RegisterTokenCoroutine on GlobalScope with the IO dispatcher. That
 * coroutine compares the new token with the one saved in observer.appDataStore and calls
 * TokenApi's create or update endpoint. It then saves the returned id and uiVersion with the
 * token, so later runs with an unchanged token send no request.
 */
package app.notify

import android.text.TextUtils
import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.gms.common.GoogleApiAvailabilityLight
import com.google.firebase.iid.FirebaseInstanceId
import com.google.firebase.iid.InstanceIdResult
import com.norrovan.core.classes.DevicePushTokenData
import com.norrovan.notifications.DeviceTokenObserver
import com.norrovan.notifications.RegTokenRequest
import com.norrovan.notifications.UpdateRegTokenRequest
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import injection.SuspendProvider
import timber.log.Timber

/**
 * Implements a suspend function type, so an instance can be invoked like a suspend lambda taking a
 * CoroutineScope.
 */
class TokenSyncCoroutine(private val observer: DeviceTokenObserver) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val googlePsVersion: Int = GoogleApiAvailability.getInstance()
            .isGooglePlayServicesAvailable(observer.context, GoogleApiAvailabilityLight.GOOGLE_PLAY_SERVICES_VERSION_CODE)

        // 0 is the success result code from the availability check; any other result skips
        // registration silently.
        if (googlePsVersion == 0) {
            try {
                val instance = FirebaseInstanceId.getInstance()
                // request the instance id and register its token once the task completes
                instance
                    .instanceId
                    .addOnCompleteListener { task ->
                        if (!task.isSuccessful) {
                            task.exception?.printStackTrace()
                            return@addOnCompleteListener
                        }
                        // The listener runs outside any coroutine, so registration is launched on
                        // GlobalScope and is not cancelled along with the scope passed to invoke.
                        GlobalScope.launch(Dispatchers.IO) { RegisterTokenCoroutine(
                            observer,
                            task.result
                        ).get() }
                    }

            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    private class RegisterTokenCoroutine(
        private val observer: DeviceTokenObserver,
        private val instanceId: InstanceIdResult
    ) : SuspendProvider<Unit> {

        override suspend fun get() {
            val oldPsTokenData = observer.appDataStore.getPushTokenData()
            val participantId = observer.appDataStore.getSessionToken()

            // A request is sent only when nothing is saved or the token changed; without a session
            // token, nothing is sent and the case is logged.
            if (oldPsTokenData == null || !TextUtils.equals(instanceId.token, oldPsTokenData.token)) {
                participantId?.let { participantId ->
                    try {
                        // First registration creates a device record, and later token changes
                        // update the saved record by its id and uiVersion.
                        val response = if (oldPsTokenData == null) {
                            observer.tokenApiService.get().createRegToken(
                                RegTokenRequest(
                                    deviceToken = instanceId.token,
                                    registrationParticipantId = participantId
                                )
                            )
                        } else {
                            oldPsTokenData.run {
                                observer.tokenApiService.get().updateRegToken(
                                    UpdateRegTokenRequest(
                                        id = id,
                                        uiVersion = uiVersion,
                                        createRequest = RegTokenRequest(
                                            deviceToken = instanceId.token,
                                            registrationParticipantId = participantId
                                        )
                                    )
                                )
                            }
                        }

                        // Saving only after a successful call means a failed request leaves the
                        // old data in place, so the next run retries.
                        observer.appDataStore.setPushTokenData(DevicePushTokenData(
                            id = response.id,
                            uiVersion = response.uiVersion,
                            token = instanceId.token
                        ))
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                } ?: Timber.tag("DeviceTokenObserver").d("userParticipantId is null")

            }
        }
    }
}
