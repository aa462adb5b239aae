package app.event.model

import com.squareup.moshi.JsonClass

@JsonClass(
    generateAdapter = false
)
/**
 * The matchmaking tag the server gives a participant or organisation; it decides which counts,
 * copies and hosted-request chips apply. Unknown values read as OTHER, which is not enabled.
 */
enum class ApplicableTag {
    MEETING_REP,
    AAA_ORGANIZATION,
    PURE_BUYER,
    SOCIAL_BUYER,
    SOCIALIZER,
    OTHER;

    fun isMeetingRep(): Boolean = this == MEETING_REP

    fun isAAAOrg(): Boolean = this == AAA_ORGANIZATION

    fun isEnabled(): Boolean = this != OTHER

    /**
     * Buyers are the ones a meeting rep asks to send the request themselves.
     */
    val isBuyer: Boolean get() = this == PURE_BUYER || this == SOCIAL_BUYER

    fun canReceiveInitiationRequest(): Boolean = this == PURE_BUYER || this == SOCIAL_BUYER || this == AAA_ORGANIZATION
}
