/*
 * Four fetch kinds, matched against JSON strings by constant name.
 */
package com.norrovan.profile.edit.data

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

@Keep
@JsonClass(generateAdapter = false)
enum class FetchType { API, OPTION, STATIC, PRIVATE_API }
