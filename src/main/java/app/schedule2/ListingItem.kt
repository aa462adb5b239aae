/*
 * Shared shape of listed entries: id, title, optional time span.
 */
package app.schedule2

import schedule.TimeSpan

interface ListingItem {
    val id: String
    val title: String
    val schedule: TimeSpan?
}
