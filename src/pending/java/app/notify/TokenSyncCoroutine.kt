package app.notify

import android.text.TextUtils
import com.google.firebase.iid.FirebaseInstanceId
import com.norrovan.core.classes.DevicePushTokenData
import com.norrovan.notifications.DeviceTokenObserver
import com.norrovan.notifications.RegTokenRequest
import com.norrovan.notifications.UpdateRegTokenRequest
import da.c_2
import ev.f0_2
import injection.SuspendProvider
import la.a_2
import la.h_2
import r7.e_2
import r7.f_2

class TokenSyncCoroutine(private val observer: DeviceTokenObserver) {

    /**
     * Runs the sync only when the availability check returns zero; any other result skips
     * registration without retrying.
     */
    operator fun f0_2.invoke() {
        val googlePsVersion: Int = e_2.d
            .b(observer.context, f_2.a)

        if (googlePsVersion == 0) {
            try {
                val instance = FirebaseInstanceId.getInstance(c_2.b())
                // request the instance id and register its token once the task completes
                instance
                    .b(h_2.c(instance.b))
                    .b { task ->
                        RegisterTokenCoroutine(
                            observer,
                            task.j()
                        ).launch(observer.notifyDisposer)
                    }

            } catch (e: Exception) {
                // Any failure obtaining the instance is logged only, leaving the stored token
                // untouched.
                e.printStackTrace()
            }
        }
    }

    private class RegisterTokenCoroutine(
        private val observer: DeviceTokenObserver,
        private val instanceId: a_2
    ) : SuspendProvider {

        override suspend operator fun invoke() {
            val oldPsTokenData = observer.appDataStore.pushTokenData
            val participantId = observer.appDataStore.sessionToken

            // Contacts the server only when no token was stored or the current token differs from
            // the stored one, so an unchanged token costs no request.
            if (oldPsTokenData == null || !TextUtils.equals(instanceId.n(), oldPsTokenData.token)) {
                // Without a session token nothing is sent and the stored token data stays as it
                // was, so a later run retries.
                participantId?.let { participantId ->
                    try {
                        // A first registration creates a record; otherwise the stored id and
                        // uiVersion identify the record to update.
                        val response = if (oldPsTokenData == null) {
                            observer.tokenApiService.get().createRegToken(
                                RegTokenRequest(
                                    deviceToken = instanceId.n(),
                                    participantId = participantId
                                )
                            )
                        } else {
                            oldPsTokenData.run {
                                observer.tokenApiService.get().updateRegToken(
                                    UpdateRegTokenRequest(
                                        id = id,
                                        uiVersion = uiVersion,
                                        regTokenRequest = RegTokenRequest(
                                            deviceToken = instanceId.n(),
                                            participantId = participantId
                                        )
                                    )
                                )
                            }
                        }

                        // Stored only after the request succeeds, so a failed call leaves the old
                        // data and the next run tries again.
                        observer.appDataStore.pushTokenData = DevicePushTokenData(
                            id = response.id,
                            uiVersion = response.uiVersion,
                            token = instanceId.n()
                        )
                    } catch (e: Exception) {
                        // Failures are logged and swallowed; the caller never learns whether the
                        // token reached the server.
                        e.printStackTrace()
                    }
                } ?: sw.a_2.a.a("DeviceTokenObserver", "userParticipantId is null")

            }
        }
    }
}
