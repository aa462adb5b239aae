/*
 * Implements LoginRepository on top of injected suspending providers. Each method enters
 * runBlocking on the IO dispatcher, resolves its dependency there and returns an Observable, so
 * the caller's thread blocks until the provider or config fetch returns.
 */
package login

import app.registration.ConfigRepo
import app.registration.FlowSource
import injection.SuspendProvider
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.schedulers.Schedulers
import javax.inject.Provider
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import login.flow.LoginApi

class AuthRepository constructor(val regParticipantServiceProvider: Provider<SuspendProvider<RegParticipantApi>>,
                                val authServiceProvider: Provider<SuspendProvider<LoginApi>>,
                                val remoteConfig: FlowSource):LoginRepository {

    override fun login(username: String,
                       password: String,
                       registrationId: String): Observable<Pair<Map<String, List<String>>, Any>> =
        runBlocking(Dispatchers.IO) {
            // The outer get yields the SuspendProvider and the inner get the LoginApi;
            // HttpResponseMapper then checks each response and splits it into headers and body.
            authServiceProvider
                .get()
                .get()
                .login(username, password, registrationId)
                .subscribeOn(Schedulers.io())
                .map(HttpResponseMapper)
        }

    override fun fetchAndSaveConfigFromReleaseEnvironment(): Observable<Unit> =
        runBlocking(Dispatchers.IO) {
            // The source is expected to be a ConfigRepo, as FlowSource.launch also assumes.
            val (config, error) = (remoteConfig as ConfigRepo)
                .fetchConfigsAsync(this, "retailevent25", mapOf("ReleaseEnvironment" to "yes"))
            // The fetch has already finished, so the Observable only replays its outcome; a
            // missing error becomes a RuntimeException with an empty message.
            if (config != null) {
                Observable.just(Unit)
            } else {
                Observable.error(error ?: RuntimeException(""))
            }
        }
}
