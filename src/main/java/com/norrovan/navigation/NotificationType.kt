/*
 * Lists notification kinds; @Keep stops shrinking from renaming the constants, and Moshi generates
 * no adapter.
 */
package com.norrovan.navigation

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

@Keep
@JsonClass(generateAdapter = false)
enum class NotificationType {
  // session notification
  SCHEDULE_TIME_SESSION,
  ADMIN_NOTIFICATION,
  CONTACT_SHARE,
  CHAT
}
