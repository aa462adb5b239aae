/*
 * Events raised from the profile screen: a link click at a position and three start-to-end range
 * changes.
 */
package profile.display.state

sealed interface ProfileEvent {
    data class LinkClicked(val position: Int) : ProfileEvent
    /**
     * Only LinkClicked is a data class; range events compare by identity, not by start and end.
     */
    class RangeDeselected(val start: Int, val end: Int) : ProfileEvent
    class RangeReset(val start: Int, val end: Int) : ProfileEvent
    class RangeSelected(val start: Int, val end: Int) : ProfileEvent
}
