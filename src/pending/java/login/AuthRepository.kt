package login

import app.registration.FlowSource
import injection.SuspendProvider
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import login.flow.LoginApi

class AuthRepository constructor(val regParticipantServiceProvider: eu.a_2<SuspendProvider<RegParticipantApi>>,
                                val authServiceProvider: eu.a_2<SuspendProvider<LoginApi>>,
                                val remoteConfig: FlowSource):LoginRepository {

    /**
     * runBlocking holds the calling thread only while the service is resolved. The request itself
     * runs later on the io scheduler, when subscribed.
     */
    override fun login(username: String,
                       password: String,
                       registrationId: String): Observable<Pair<Map<String, List<String>>, Any>> =
        runBlocking(Dispatchers.IO) {
            authServiceProvider
                .get()
                .get()
                .login(username, password, registrationId)
                .subscribeOn(Schedulers.io())
                .map(HttpResponseMapper)
        }

    /**
     * Waits for the remote fetch before returning. The result is then wrapped as a completed
     * Observable or an error one.
     */
    override fun fetchAndSaveConfigFromReleaseEnvironment(): Observable<Unit> =
        runBlocking(Dispatchers.IO) {
            val (config, error) = remoteConfig
                .fetchConfigAsync("retailevent25", this, mapOf("ReleaseEnvironment" to "yes"))
                .await()
            if (config != null) {
                Observable.just(Unit)
            } else {
                // When the fetch returns neither config nor error, a RuntimeException with an
                // empty message is used.
                Observable.error(error ?: RuntimeException(""))
            }
        }
}
