/*
 * Names the entries of the session store. Each entry pairs the string that DetailsData exposes as
 * key with a DataStoreScope. Entries are referred to by constant, while the lower-camel strings
 * are the keys themselves.
 */
package app.session

import app.datastore.DataStoreScope
import app.datastore.DetailsData

/**
 * Keys of the session store, each with the scope it is cleared with.
 */
enum class SessionKey(override val key: String, val scope: DataStoreScope) : DetailsData {
    /**
     * Eleven entries are User-scoped and seven App-scoped. App scope holds configuration, copies,
     * static options, the server time, the registration data and the migrated version; the token,
     * the ids and the chat and push data are User-scoped.
     */
    AllEventIds("allEventIds", DataStoreScope.User),
    AppConfig("appConfig", DataStoreScope.App),
    AuthToken("authToken", DataStoreScope.User),
    ChatGlobalConfigData("chatGlobalConfigData", DataStoreScope.User),
    ChatUserData("chatUserData", DataStoreScope.User),
    ChatUserPushToken("chatUserPushToken", DataStoreScope.User),
    LoggedInUserSubmissionUser("loggedInUserSubmissionUser", DataStoreScope.User),
    LoginParticipantData("loginParticipantData", DataStoreScope.User),
    MigratedAppVersion("migratedAppVersion", DataStoreScope.App),
    ParticipantId("participantId", DataStoreScope.User),
    PlatformConstantCopies("platformConstantCopies", DataStoreScope.App),
    PushDeviceToken("pushDeviceToken", DataStoreScope.User),
    RegData("regData", DataStoreScope.App),
    RegParticipant("regParticipant", DataStoreScope.User),
    ServerTime("serverTime", DataStoreScope.App),
    StaticDataOptions("staticDataOptions", DataStoreScope.App),
    TimeZone("timeZone", DataStoreScope.User),
    UiCopies("uiCopies", DataStoreScope.App)
}
