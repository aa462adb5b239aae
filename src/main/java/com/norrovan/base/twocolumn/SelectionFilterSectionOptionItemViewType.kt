/*
 * Names the two controls a selection filter option row can use: checkbox or radio.
 */
package com.norrovan.base.twocolumn

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = false)
@Keep
enum class SelectionFilterSectionOptionItemViewType {
    CHECKBOX, RADIO
}
