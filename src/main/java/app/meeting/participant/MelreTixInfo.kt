/*
 * Describes the identity, contact and representative flag shared by participants.
 */
package app.meeting.participant

/**
 * Common participant interface
 */
interface MelreTixInfo {
    val id: String
    val displayName: String
    val email: String?
    val isRepresentative: Boolean
}
