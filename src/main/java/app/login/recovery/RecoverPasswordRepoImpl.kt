/*
 * Bridges the suspend recovery call to RxJava: runBlocking on the IO dispatcher holds the calling
 * thread until the service is fetched and the Single is built.
 */
package app.login.recovery

import injection.SuspendProvider
import io.reactivex.rxjava3.core.Single
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import login.flow.LoginApi

internal class RecoverPasswordRepoImpl(
    private val authServiceProvider: SuspendProvider<LoginApi>
) : RecoverPasswordRepo {

    override fun sendRecoveryLink(email: String, regId: String): Single<Unit> =
        runBlocking(Dispatchers.IO) {
            sendRecoveryLinkCoroutine(email, authServiceProvider, regId)
        }
}
