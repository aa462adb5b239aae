/*
 * Enumerates participant categories for JSON: each constant is read and written as the exact
 * string in its @Json annotation, which here matches its private displayable name.
 */
package app.event.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * With generateAdapter false, no adapter is generated here; under Moshi's standard enum adapter, a
 * string not listed, such as "Hosted Sponsor", fails to decode, and matching is case-sensitive.
 */
@JsonClass(generateAdapter = false)
enum class ParticipantCategory(private val displayableName: String) {
    @Json(name = "General Attendee")
    GENERAL_ATTENDEE("General Attendee"),
    @Json(name = "Editorial Media & Sell Side Analysts")
    MEDIA("Editorial Media & Sell Side Analysts"),
    @Json(name = "Retailer & Brand")
    RETAILER_BRAND("Retailer & Brand"),
    @Json(name = "Investor")
    INVESTOR("Investor"),
    @Json(name = "Startup")
    STARTUP("Startup"),
    @Json(name = "Student & Professor")
    EDUCATION("Student & Professor"),
    @Json(name = "Employees In Transition")
    IN_TRANSITION("Employees In Transition"),
    @Json(name = "Nonprofits & Government")
    NON_PROFIT_GOVERNMENT("Nonprofits & Government"),
    @Json(name = "Hosted Retailer & Brand")
    HOSTED_RETAILER_BRAND("Hosted Retailer & Brand"),
    @Json(name = "Sponsor")
    SPONSOR("Sponsor"),
    @Json(name = "Meeting Expert")
    EXPERT("Meeting Expert"),
    @Json(name = "Organization Admin")
    ORG_ADMIN("Organization Admin"),
    @Json(name = "Meeting Rep")
    MEETING_REP("Meeting Rep"),
    @Json(name = "Calvelor Moderator")
    CALVELOR_MODERATOR("Calvelor Moderator"),
    @Json(name = "Retailer & Merchant")
    RETAILER_MERCHANT("Retailer & Merchant"),
    @Json(name = "Banks & Credit Unions")
    BANKS_CREDIT_UNION("Banks & Credit Unions"),
    /**
     * HOSTED and HOSTED_RETAILER_BRAND are separate JSON values; "Hosted" matches only that whole
     * string.
     */
    @Json(name = "Hosted")
    HOSTED("Hosted"),
    @Json(name = "Community Sponsor")
    COMMUNITY_SPONSOR("Community Sponsor"),
}
