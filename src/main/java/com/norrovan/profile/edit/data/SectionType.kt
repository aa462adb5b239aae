/*
 * Two section kinds, which Moshi's built-in enum handling matches by constant name.
 */
package com.norrovan.profile.edit.data

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

@Keep
@JsonClass(generateAdapter = false)
enum class SectionType {
    ORGANIZATION_DETAILS,
    PARTICIPANT_DETAILS,
}
