/*
 * Names three listing modes, each with an upper-case wire string kept in requestName; @Keep
 * protects the enum from code shrinking.
 */
package com.norrovan.cymelix.data

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = false)
@Keep
enum class ManageMelreTixListingType(val requestName: String) {

    ManageMelreTixMeetingDetail("MEETING_DETAIL"),

    ManageMelreTixAcceptReject("ACCEPT_REJECT"),

    ManageMetingRep("ASSIGN_REP")
}
