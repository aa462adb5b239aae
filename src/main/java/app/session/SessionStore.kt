/*
 * Persists session state in the DataStore opened once from the PreferenceProvider, encoding
 * objects as JSON through Moshi adapters built at construction. This state covers the auth token,
 * login and registration data, app and chat configuration, the push token, time values and
 * localised static data. UI copies, platform constants and option lists are also held in memory:
 * they are restored from storage when the store is created, replaced together by load and emptied
 * by logout, and the formatting and lookup methods read only these maps. Observing getters chain
 * storage.observeString with the non-blank filters and with decoders that parse through this
 * store's adapters.
 */
package app.session

import app.datastore.DataStore
import app.datastore.DataStoreScope
import app.session2.SessionManager
import app.event.model.AuthToken
import com.norrovan.core.classes.AppConfig
import com.norrovan.core.classes.ChatGlobalConfig
import com.norrovan.core.classes.DevicePushTokenData
import com.norrovan.core.classes.EventTimeZone
import com.norrovan.core.classes.LocalisedStaticData
import com.norrovan.core.classes.LoggedInParticipant
import com.norrovan.core.classes.LoginParticipantData
import com.norrovan.core.classes.RegData
import com.norrovan.core.classes.RegParticipant
import com.norrovan.core.classes.StaticDataOption
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import staticdata.CopyKey
import staticdata.StaticDataLoader
import staticdata.StaticDataOptionsSource
import staticdata.TextResolver
import staticdata.UiCopiesFormatter

class SessionStore(
    preferenceProvider: @JvmSuppressWildcards PreferenceProvider,
    moshiProvider: dagger.Lazy<Moshi>,
) : SessionManager, StaticDataLoader, StaticDataOptionsSource, UiCopiesFormatter, TextResolver {

    /**
     * Opened in the constructor before any cache initializer runs, because those initializers read
     * from it.
     */
    val storage: DataStore<SessionKey> = preferenceProvider.openPreferences()

    /** Per-arity arrays of the `{0}`, `{1}`, … placeholders formatCopy replaces,
     * so repeated calls don't allocate a fresh String[] per format. */
    private val placeholderArrayCache = mutableMapOf<Int, Array<String>>()

    /**
     * Forces the lazy Moshi instance here, since every adapter below is built during construction.
     */
    private val moshi = moshiProvider.get()

    private val loginDataAdapter       = moshi.adapter(LoginParticipantData::class.java)
    internal val appConfigAdapter      = moshi.adapter(AppConfig::class.java)
    private val regDataAdapter         = moshi.adapter(RegData::class.java)
    private val loggedInParticipantAdapter = moshi.adapter(LoggedInParticipant::class.java)
    internal val regParticipantAdapter = moshi.adapter(RegParticipant::class.java)
    private val stringListAdapter      = moshi.adapter<MutableList<String>>(
        Types.newParameterizedType(List::class.java, String::class.java)
    )
    private val stringMapAdapter = moshi.adapter<MutableMap<String, Any>>(
        Types.newParameterizedType(Map::class.java, String::class.java, Any::class.java)
    )
    /**
     * Shape of the platform constants: a path maps to a key, and the key maps to text.
     */
    private val nestedStringMapAdapter =
        moshi.adapter<Map<String, Map<String, String>>>(
            Types.newParameterizedType(
                Map::class.java,
                String::class.java,
                Types.newParameterizedType(Map::class.java, String::class.java, String::class.java)
            )
        )
    private val stringStringMapAdapter =
        moshi.adapter<Map<String, String>>(
            Types.newParameterizedType(Map::class.java, String::class.java, String::class.java)
        )

    internal val pushTokenAdapter = moshi.adapter(DevicePushTokenData::class.java)

    private val chatConfigAdapter      = moshi.adapter(ChatGlobalConfig::class.java)

    private val timeZoneAdapter        = moshi.adapter(EventTimeZone::class.java)

    // in-memory caches, restored from storage
    private var uiCopies: Map<String, String> =
        storage.getString(SessionKey.UiCopies)?.takeIf { it.isNotEmpty() }
            ?.let { stringStringMapAdapter.fromJson(it) } ?: emptyMap()
    /**
     * A missing or empty stored value starts as an empty map; stored JSON is parsed with the
     * nested-map adapter.
     */
    private var platformConstants: Map<String, Map<String, String>> =
        storage.getString(SessionKey.PlatformConstantCopies)?.takeIf { it.isNotEmpty() }
            ?.let { nestedStringMapAdapter.fromJson(it) } ?: emptyMap()

    /**
     * Replaces each in-memory cache, then persists it, so the serialised value always matches the
     * map just assigned.
     */
    override fun load(data: LocalisedStaticData) {
        staticDataOptions = data.staticOptions
        storage.putString(
            SessionKey.StaticDataOptions,
            staticDataOptionsAdapter.toJson(staticDataOptions)
        )
        platformConstants = data.platformConstants
        storage.putString(
            SessionKey.PlatformConstantCopies,
            nestedStringMapAdapter.toJson(platformConstants)
        )
        // UI copies are written last, and isLoaded tests for their key, so isLoaded turns true
        // only after all three writes have been issued.
        uiCopies = data.uiCopies
        storage.putString(
            SessionKey.UiCopies,
            stringStringMapAdapter.toJson(uiCopies)
        )
    }

    /**
     * A missing or empty template yields the key string itself, and a call with no arguments
     * returns the template untouched. Otherwise {i} is replaced by argument i, one pass per index.
     * For example, "Hi {0}, {1} left" with ("Ann", 3) gives "Hi Ann, 3 left". An argument that
     * itself contains a later placeholder such as "{1}" is replaced again in that later pass.
     */
    override fun formatCopy(key: CopyKey, vararg placeholderValues: Any): String {
        val template = uiCopies[key.key]
        if (template.isNullOrEmpty()) return key.key
        if (placeholderValues.isEmpty()) return template

        // Per-arity cache of the "{i}" search strings.
        val searchers = placeholderArrayCache.getOrPut(placeholderValues.size) {
            Array(placeholderValues.size) { index -> "{$index}" }
        }
        var text: String = template
        searchers.forEachIndexed { index, searcher -> text = text.replace(searcher, placeholderValues[index].toString()) }
        return text
    }

    /**
     * Two-level lookup in the platform constants; an unknown path or key returns the key
     * unchanged.
     */
    override fun resolveText(path: String, key: String): String {
        val resource = platformConstants[path] ?: return key
        return resource[key] ?: key
    }

    /**
     * Walks the paths in order and returns the first entry stored under fallback. For example,
     * with paths ["a", "b"], if "a" lacks the entry and "b" maps it to "x", the result is "x".
     * When nothing matches, fallback itself is returned.
     */
    override fun joinWithSeparator(paths: Array<String>, fallback: String): String {
        for (name in paths) {
            val resource = platformConstants[name] ?: continue
            val value = resource[fallback]
            if (value != null) return value
        }
        return fallback
    }

    /**
     * Any parse exception is swallowed and turned into null, unlike getTimeZone, which lets parse
     * errors propagate.
     */
    override fun getGlobalConfig(): ChatGlobalConfig? =
        storage.getString(SessionKey.ChatGlobalConfigData)
            ?.takeIf { it.isNotEmpty() }
            ?.let { try { chatConfigAdapter.fromJson(it) } catch (_: Exception) { null } }

    override fun getTimeZone(): EventTimeZone? =
        storage.getString(SessionKey.TimeZone)?.takeIf { it.isNotEmpty() }?.let { timeZoneAdapter.fromJson(it) }

    override fun setTimeZone(timeZone: EventTimeZone) {
        storage.putString(SessionKey.TimeZone, timeZoneAdapter.toJson(timeZone))
    }

    override fun setGlobalConfig(config: ChatGlobalConfig) {
        storage.putString(SessionKey.ChatGlobalConfigData, chatConfigAdapter.toJson(config))
    }

    /**
     * An empty value or unparsable JSON gives null rather than an exception.
     */
    override fun getPushTokenData(): DevicePushTokenData? =
        storage.getString(SessionKey.PushDeviceToken)
            ?.takeIf { it.isNotEmpty() }
            ?.let { try { pushTokenAdapter.fromJson(it) } catch (_: Exception) { null } }

    override fun setPushTokenData(data: DevicePushTokenData?) {
        // Even a null token is written through the adapter, so the key stays present instead of
        // being removed.
        storage.putString(SessionKey.PushDeviceToken, pushTokenAdapter.toJson(data))
    }

    // --- Static data options ---

    private val staticDataOptionsAdapter = moshi.adapter<Map<String, List<StaticDataOption>>>(
        Types.newParameterizedType(
            Map::class.java, String::class.java,
            Types.newParameterizedType(List::class.java, StaticDataOption::class.java)
        )
    )

    /**
     * Must stay declared after staticDataOptionsAdapter, because initializers run in declaration
     * order and this one uses that adapter.
     */
    private var staticDataOptions: Map<String, List<StaticDataOption>> =
        storage.getString(SessionKey.StaticDataOptions)?.takeIf { it.isNotEmpty() }
            ?.let { staticDataOptionsAdapter.fromJson(it) } ?: emptyMap()

    /**
     * Only a missing key returns null early; any stored string, even an empty one, goes straight
     * to the adapter.
     */
    override fun getLoginParticipant(): LoginParticipantData? {
        val json = storage.getString(SessionKey.LoginParticipantData) ?: return null
        return loginDataAdapter.fromJson(json)
    }

    /**
     * A null or unknown field name yields an empty list.
     */
    override fun optionsFor(field: String?): List<StaticDataOption> =
        staticDataOptions[field] ?: emptyList()

    /**
     * Removes only the token, so isLoggedIn becomes false while the participant id and login data
     * stay stored.
     */
    override fun disconnect() {
        storage.remove(SessionKey.AuthToken)
    }

    /**
     * isLoggedIn and getCredentials depend only on the AuthToken key written here.
     */
    override fun saveLogin(token: AuthToken, data: LoginParticipantData) {
        storage.putString(SessionKey.AuthToken, token.token)
        storage.putString(SessionKey.ParticipantId, data.loggedInUserId)
        storage.putString(SessionKey.LoginParticipantData, loginDataAdapter.toJson(data))
    }

    override fun getCredentials(): AuthToken? =
        storage.getString(SessionKey.AuthToken)?.let { AuthToken(it) }

    /**
     * Returns the participant id that saveLogin stored from data.loggedInUserId.
     */
    override fun getSessionToken(): String? =
        storage.getString(SessionKey.ParticipantId)

    /**
     * Reads the ChatUserData value that setToken writes.
     */
    override fun getDeviceId(): String? =
        storage.getString(SessionKey.ChatUserData)

    /**
     * Reads the value written by setDeviceName and cleared by notifyChanged.
     */
    override fun getDeviceName(): String? =
        storage.getString(SessionKey.ChatUserPushToken)

    // -- Registration --

    override fun getRegData(): RegData? =
        storage.getString(SessionKey.RegData)?.takeIf { it.isNotEmpty() }?.let { regDataAdapter.fromJson(it) }

    /**
     * Passing null still stores a value under RegData, so isActive stays true.
     */
    override fun setRegData(regData: RegData?) {
        storage.putString(SessionKey.RegData, regDataAdapter.toJson(regData))
    }

    override fun getRegParticipant(): RegParticipant? =
        storage.getString(SessionKey.RegParticipant)?.takeIf { it.isNotEmpty() }?.let { regParticipantAdapter.fromJson(it) }

    override fun setRegParticipant(participant: RegParticipant?) {
        storage.putString(SessionKey.RegParticipant, regParticipantAdapter.toJson(participant))
    }

    /**
     * Emits a decoded config each time a non-blank value is stored under AppConfig; repeated
     * identical strings are not suppressed here.
     */
    override fun getPreferences() =
        storage.observeString(SessionKey.AppConfig).filter(AppConfigNonBlankFilter).map(AppConfigDecoder(this))

    /**
     * Has no empty-string guard, unlike getRegData; only a missing key gives null.
     */
    override fun getAppConfig(): AppConfig? =
        storage.getString(SessionKey.AppConfig)?.let { appConfigAdapter.fromJson(it) }

    override fun setAppConfig(appConfig: AppConfig) {
        storage.putString(SessionKey.AppConfig, appConfigAdapter.toJson(appConfig))
    }

    /**
     * Checks only that the key exists, not that its content decodes.
     */
    override fun isActive(): Boolean =
        storage.contains(SessionKey.RegData)

    override fun isLoggedIn(): Boolean =
        storage.getString(SessionKey.AuthToken) != null

    /**
     * resume removes this key, which turns the result false.
     */
    override fun isReady(): Boolean =
        storage.contains(SessionKey.AppConfig)

    override val isLoaded: Boolean
        get() = storage.contains(SessionKey.UiCopies)

    /**
     * Throws when getRegData yields null, which happens for a missing value, an empty value or a
     * stored JSON null.
     */
    override fun getSessionId(): String =
        getRegData()?.id ?: throw IllegalStateException("registration information not found")

    /**
     * Erases every stored key, but the in-memory static-data maps keep their values until the next
     * load or logout.
     */
    override fun start() { storage.clear() }
    override fun stop() { storage.remove(SessionKey.RegParticipant) }

    /**
     * Streams decoded participants whenever a non-blank value is stored under RegParticipant.
     */
    override fun getUserProfile() =
        storage.observeString(SessionKey.RegParticipant).filter(RegParticipantNonBlankFilter).map(RegParticipantDecoder(this))

    override fun setToken(config: String) {
        storage.putString(SessionKey.ChatUserData, config)
    }

    /**
     * Sums the stored ServerTime (0 if absent) with the current clock; for example, a stored 5000
     * at 1,000,000 ms gives 1,005,000.
     */
    override fun getLastActive(): Long =
        storage.getLong(SessionKey.ServerTime, 0L) + System.currentTimeMillis()

    /**
     * Emits the raw string; consecutive identical values are dropped.
     */
    override fun getSettings() =
        storage.observeString(SessionKey.ChatUserData).filter(ChatUserNonBlankFilter).distinctUntilChanged()

    override fun setDeviceName(config: String) {
        storage.putString(SessionKey.ChatUserPushToken, config)
    }

    /**
     * Duplicates are dropped on the raw JSON before decoding, so equal strings are never parsed
     * twice in a row.
     */
    override fun getState() =
        storage.observeString(SessionKey.PushDeviceToken).filter(PushTokenNonBlankFilter).distinctUntilChanged()
            .map(PushTokenDecoder(this))

    override fun notifyChanged() { storage.remove(SessionKey.ChatUserPushToken) }

    override fun refresh() { storage.remove(SessionKey.ChatGlobalConfigData) }

    /**
     * Removes whichever keys the data store assigns to the User scope.
     */
    override fun pause() { storage.removeAllForScope(DataStoreScope.User) }

    /**
     * Clears persisted static data and the matching caches, which makes isLoaded false; tokens and
     * registration data remain.
     */
    override fun logout() {
        storage.remove(SessionKey.UiCopies)
        storage.remove(SessionKey.PlatformConstantCopies)
        storage.remove(SessionKey.StaticDataOptions)
        uiCopies = emptyMap()
        platformConstants = emptyMap()
        staticDataOptions = emptyMap()
    }

    /**
     * Returns -1 when nothing is stored under MigratedAppVersion.
     */
    override fun getExpiryTime(): Long =
        storage.getLong(SessionKey.MigratedAppVersion, -1L)

    override fun setExpiryTime(time: Long) {
        storage.putLong(SessionKey.MigratedAppVersion, time)
    }

    /**
     * false removes the key instead of storing false, so isRegistered falls back to getBoolean's
     * default.
     */
    override fun setOnline(state: Boolean) {
        if (state) {
            storage.putBoolean(SessionKey.LoggedInUserSubmissionUser, true)
        } else {
            storage.remove(SessionKey.LoggedInUserSubmissionUser)
        }
    }

    override fun clearAll() {
    }

    override fun isRegistered(): Boolean =
        storage.getBoolean(SessionKey.LoggedInUserSubmissionUser)

    /**
     * Supplies the ServerTime value that getLastActive adds to the clock.
     */
    override fun setTimestamp(time: Long) {
        storage.putLong(SessionKey.ServerTime, time)
    }

    override fun resume() { storage.remove(SessionKey.AppConfig) }

    /**
     * After this, isActive is false and getSessionId throws.
     */
    override fun reset() { storage.remove(SessionKey.RegData) }

    /**
     * Removes the app config, then the registration data, then the static data; the auth token,
     * login data and chat keys survive.
     */
    override fun clearSession() {
        resume()
        reset()
        logout()
    }

    /**
     * Writes exactly what setRegParticipant writes, under the same key.
     */
    override fun addParticipant(participant: RegParticipant?) {
        storage.putString(SessionKey.RegParticipant, regParticipantAdapter.toJson(participant))
    }
}
