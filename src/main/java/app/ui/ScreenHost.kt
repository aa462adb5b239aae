/*
 * Declares what a screen host exposes: a retained ParticipantIdType value and a String id.
 */
package app.ui

interface ScreenHost {
    val retainedState: ParticipantIdType
    val id: String
}
