/*
 * A sealed set of events for the selection list; every subtype except OrgClickedEvent carries an
 * Observable<Int> count stream.
 */
package app.selection.list

import io.reactivex.rxjava3.core.Observable

sealed class SelectionEvent {
    class CountChangedEvent(val countRelay: Observable<Int>) : SelectionEvent()
    class OrgClickedEvent : SelectionEvent()
    class DismissedEvent(val countRelay: Observable<Int>) : SelectionEvent()
    class ReasonChangedEvent(val countRelay: Observable<Int>) : SelectionEvent()
    class LevelChangedEvent(val countRelay: Observable<Int>) : SelectionEvent()
    class SponsorClickedEvent(val countRelay: Observable<Int>) : SelectionEvent()
}
