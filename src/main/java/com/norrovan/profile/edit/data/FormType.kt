/*
 * Four form kinds, read from JSON by constant name through Moshi.
 */
package com.norrovan.profile.edit.data

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

@Keep
@JsonClass(generateAdapter = false)
enum class FormType {
    PERSONAL_DETAILS,
    ORGANIZATION_DETAILS,
    FSL,
    AVAILABILITY,
}
