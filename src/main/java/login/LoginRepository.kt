package login

import io.reactivex.rxjava3.core.Observable

/**
 * The log-in requests of the login screen.
 */
interface LoginRepository {
    /**
     * Emits the response headers with the body of a successful log-in.
     */
    fun login(username: String, password: String, registrationId: String): Observable<Pair<Map<String, List<String>>, Any>>

    fun fetchAndSaveConfigFromReleaseEnvironment(): Observable<Unit>
}
