/*
 * Defines a session store that holds login credentials, registration data, the event time zone,
 * app and chat configuration, and device and push-token data, along with lifecycle controls. It
 * extends SessionValues and re-declares several of that interface's getters and setters here. Only
 * two members have default bodies: the registration id is derived from getRegData, and
 * setReleaseEnvironment forwards to setOnline. An implementation that overrides either base call
 * therefore changes the derived behaviour as well. Settings, preferences, state and the user
 * profile are exposed as RxJava Observables, so callers subscribe to them rather than read them
 * once.
 */
package app.session2

import app.event.model.AuthToken
import com.norrovan.core.classes.AppConfig
import com.norrovan.core.classes.ChatGlobalConfig
import com.norrovan.core.classes.DevicePushTokenData
import com.norrovan.core.classes.EventTimeZone
import com.norrovan.core.classes.LoginParticipantData
import com.norrovan.core.classes.RegData
import com.norrovan.core.classes.RegParticipant
import io.reactivex.Observable

interface SessionManager : SessionValues {
    fun getSessionId(): String?
    /** The registration the session belongs to; null when no registration data is stored. */
    fun getRegistrationId(): String? = getRegData()?.id
    override fun getSessionToken(): String?
    fun getCredentials(): AuthToken?
    fun getExpiryTime(): Long
    fun setExpiryTime(time: Long)
    fun getLoginParticipant(): LoginParticipantData?
    fun getAppConfig(): AppConfig?
    fun setAppConfig(config: AppConfig)

    override fun getRegData(): RegData?
    override fun getRegParticipant() : RegParticipant?
    override fun setRegData(data: RegData?)
    override fun setRegParticipant(data: RegParticipant?)
    /** The time zone the participant picked for the event; null until one is picked. */
    fun getTimeZone(): EventTimeZone?
    fun setTimeZone(timeZone: EventTimeZone)
    fun getGlobalConfig(): ChatGlobalConfig?
    fun setGlobalConfig(config: ChatGlobalConfig)
    /**
     * These three return Observables instead of plain values, so their data arrives through
     * subscription.
     */
    fun getSettings(): Observable<String>
    fun getPreferences(): Observable<AppConfig?>
    fun getState(): Observable<DevicePushTokenData?>
    fun setTimestamp(time: Long)
    override fun getLastActive(): Long
    fun getDeviceId(): String?
    fun getDeviceName(): String?

    fun getPushTokenData(): DevicePushTokenData?
    fun setPushTokenData(data: DevicePushTokenData?)

    /**
     * These four are independent checks with no default body, so each implementation defines what
     * they test.
     */
    fun isLoggedIn(): Boolean
    fun isReady(): Boolean
    fun isActive(): Boolean
    fun isRegistered(): Boolean
    fun addParticipant(regParticipant: RegParticipant?)
    fun notifyChanged()

    /**
     * Credentials and participant data are passed together, so both are saved in a single call.
     */
    fun saveLogin(credentials: AuthToken, loginData: LoginParticipantData)
    fun setToken(serverToken: String)
    fun setDeviceName(deviceName: String)
    fun setOnline(online: Boolean)
    /** The review user is marked as signed in to the release environment (see setOnline). */
    fun setReleaseEnvironment(release: Boolean) = setOnline(release)
    override fun getUserProfile(): Observable<RegParticipant?>
    fun clearSession()
    fun clearAll()
    fun logout()
    /**
     * None of these lifecycle hooks has a default body, so every implementation must supply all
     * seven.
     */
    fun start()
    fun stop()
    fun pause()
    fun resume()
    fun reset()
    fun disconnect()
    fun refresh()

}
