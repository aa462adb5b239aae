/*
 * Pairs a time zone with its row's selected flag; data-class equality drives the diffing.
 */
package timezone

import com.norrovan.core.classes.EventTimeZone

data class TimezoneItemViewModel(val eventTimeZone: EventTimeZone, val selected: Boolean)
