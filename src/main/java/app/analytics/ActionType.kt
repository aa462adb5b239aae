/*
 * Names the actions recorded in analytics events, each paired with the lower-case string that is
 * logged.
 */
package app.analytics

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = false)
enum class ActionType(private val displayName: String) {
    VIEWED("viewed"),
    UPDATED("updated"),
    REMOVED("removed"),
    CLICKED("clicked"),
    SAVED("saved") ;

    fun getDisplayName(): String {
        return displayName
    }
}
