package app.qrscanner.data

import app.ui.listeners.SpeakerRole

/** A participant's dietary requirements: [notes] as chosen, [note] their labels joined for display. */
data class ParticipantCallbacks(val note: String, val notes: List<SpeakerRole>)
