/*
 * Two meeting profile kinds, SELECTABLE or RADIO, matched by name.
 */
package com.norrovan.profile.edit.data

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

@Keep
@JsonClass(generateAdapter = false)
enum class MeetingProfileType {
    SELECTABLE,
    RADIO,
}
