/*
 * Three permission outcomes, kept from code shrinking, with no generated Moshi adapter.
 */
package com.norrovan.base.permissions

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

@Keep
@JsonClass(generateAdapter = false)
enum class PermissionState {
    GRANTED,
    DENIED,
    DENIED_NOT_SHOWN
}
