package app.qrscanner.data

/** A participant of an activity's list, as the list's filters and screens take it. */
interface Participant2 {
    val id: String
}
