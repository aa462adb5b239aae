package app.selection.list

sealed class SelectionEvent {
    class CountChangedEvent(val countRelay: jt.d_2<Int>) : SelectionEvent()
    class OrgClickedEvent : SelectionEvent()
    class DismissedEvent(val countRelay: jt.d_2<Int>) : SelectionEvent()
    class ReasonChangedEvent(val countRelay: jt.d_2<Int>) : SelectionEvent()
    class LevelChangedEvent(val countRelay: jt.d_2<Int>) : SelectionEvent()
    class SponsorClickedEvent(val countRelay: jt.d_2<Int>) : SelectionEvent()
}
