package app.schedule2

import com.norrovan.core.classes.TimeBound

/**
 * Common shape of schedule cells that carry an agenda entry.
 */
interface ListingItem {
    val id: String
    val title: String
    val schedule: TimeBound?
}
