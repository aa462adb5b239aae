/*
 * Three multi-select kinds, matched against JSON strings by constant name.
 */
package com.norrovan.profile.edit.data

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

@Keep
@JsonClass(generateAdapter = false)
enum class MultiSelectType { ALL_PILLS, FAT_PILLS, PILLS }
