/*
 * Names three display modes for a manage cell; @Keep preserves the constant names that Moshi
 * matches in JSON.
 */
package com.norrovan.selections

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

@Keep
@JsonClass(generateAdapter = false)
enum class SelectionManageCellViewMode {
    RequestBottomCenteredArrow,
    OptInBottomCenteredArrow,
    CellCenteredManageText,
}
