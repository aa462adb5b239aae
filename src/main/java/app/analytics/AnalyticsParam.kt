/*
 * Lists the parameter keys used in logged events. Each constant's string is the exact Bundle key,
 * so its case matters.
 */
package app.analytics

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = false)
enum class AnalyticsParam(val displayName: String) {
    PROGRAM_ID("programId"),
    REG_KEY("regKey"),
    PARTICIPANT_ID("registrationParticipantId"),
    PARTICIPATION_ID("participationId"),
    ADDITIONAL_VALUE("additionalValue"),
    PROGRAM_PARTICIPANT_ID("norleVikId"),
    DEVICE_INFO("deviceInfo"),
    ENVIRONMENT("environment"),
    APP_VERSION("appVersion"),
    EVENT_ID("eventId"),
    APP_CONFIG_VERSION("appConfigVersion"),
    PROGRAM_STAGE("programStage"),
    PROGRAM_STATE("programState"),
    EMAIL("EMAIL"),
    /**
     * logScreenView uses this value as the event name, not as a parameter key.
     */
    SCREEN_VIEW("screen_view"),
    PROGRAM_TYPE("programType"),
    ACTION("action"),
    SCREEN_NAME("screenName"),
    EVENT_PARTICIPANT_ID("eventParticipantId"),
    PROGRAM_NAME("programName"),
    SCREEN_VIEW_MODE("screenViewMode"),
    KEY("key"),
    VALUE("value"),
    TARGET_ID("targetId"),
    SEARCH_TEXT("searchText"),
    FOR_PROGRAM_PARTICIPANT_ID("forNorleVikId"),
    AGENDA_ELAPSED_SECONDS("agendaElapsedSeconds"),
    NOTE_TYPE("noteType"),
    ORG_ID("orgId"),
    AGENDA_ID("AGENDA_ID"),
    AGENDA_STATUS("AGENDA_STATUS"),
    /**
     * Numbered key and value pairs, from 1 up to 10, for generic extra data.
     */
    KEY1("key1"),
    VALUE1("value1"),
    KEY2("key2"),
    VALUE2("value2"),
    KEY3("key3"),
    VALUE3("value3"),
    KEY4("key4"),
    VALUE4("value4"),
    KEY5("key5"),
    VALUE5("value5"),
    KEY6("key6"),
    VALUE6("value6"),
    KEY7("key7"),
    VALUE7("value7"),
    KEY8("key8"),
    VALUE8("value8"),
    KEY9("key9"),
    VALUE9("value9"),
    KEY10("key10"),
    VALUE10("value10"),
    ACTION_BY("actionBy"),
    DEEP_LINK_TYPE("deepLinkType"),
    LINK_TYPE("linkType"),
    ;
    /** The logged key, as [displayName]. */
    val key: String get() = displayName

    /**
     * The JVM getter of the displayName property is already named getDisplayName. Without the
     * rename, this function would clash with it.
     */
    @JvmName("displayNameOf") fun getDisplayName(): String {
        return displayName
    }
}
