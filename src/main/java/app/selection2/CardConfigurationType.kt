package app.selection2

import com.squareup.moshi.JsonClass

/**
 * Which card template a selection list's cells use. Unknown values read as OTHER.
 */
@JsonClass(generateAdapter = false)
enum class CardConfigurationType {
    ORGANIZATION_TRADE_PROGRAM,
    OTHER
}
