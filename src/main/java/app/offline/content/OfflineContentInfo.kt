/*
 * Plain value holder for a title, a background colour, an icon and an event id.
 */
package app.offline.content

data class OfflineContentInfo(
    val title: String,
    val cardBgColor: Int,
    val icon: Int,
    val eventId: String
)
