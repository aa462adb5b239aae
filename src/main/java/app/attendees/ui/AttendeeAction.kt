/*
 * Each action wraps a stream of adapter positions for bookmark, organisation or note taps.
 */
package app.attendees.ui

import io.reactivex.rxjava3.core.Observable

sealed class AttendeeAction {
    class Bookmark(val clicks: Observable<Int>) : AttendeeAction()
    class OrgSelection(val clicks: Observable<Int>) : AttendeeAction()
    class NoteClick(val clicks: Observable<Int>) : AttendeeAction()
}
