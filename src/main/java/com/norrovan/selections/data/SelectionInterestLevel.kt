/*
 * Two interest levels; Moshi maps them by constant name, and @Keep preserves those names.
 */
package com.norrovan.selections.data

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

@Keep
@JsonClass(generateAdapter = false)
enum class SelectionInterestLevel {
    INTERESTED,

    VERY_INTERESTED;

    companion object
}
