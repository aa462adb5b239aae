/*
 * Orders participant items alphabetically by display name, using the standard compareValues.
 */
package app.melretix

import app.meeting.participant.MelreTixItem

class ColleagueComparator : Comparator<MelreTixItem> {
    override fun compare(
        o1: MelreTixItem,
        o2: MelreTixItem
    ) = compareValues(
        o1.info.displayName,
        o2.info.displayName
    )
}
