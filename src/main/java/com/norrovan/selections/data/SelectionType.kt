/*
 * Two selection kinds; @Keep stops shrinking from renaming the constants Moshi matches.
 */
package com.norrovan.selections.data

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

@Keep
@JsonClass(generateAdapter = false)
enum class SelectionType {
    REQUEST, OPT_IN
}
