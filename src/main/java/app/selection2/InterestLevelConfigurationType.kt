package app.selection2

import com.squareup.moshi.JsonClass

/**
 * Whether a selection carries one interest level or a choice of several.
 */
@JsonClass(generateAdapter = false)
enum class InterestLevelConfigurationType {
    SINGLE,
    MULTIPLE
}
