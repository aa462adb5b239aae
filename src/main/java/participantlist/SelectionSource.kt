/*
 * Read-only view of a selectable participant's id, status, access flag and dietary text.
 */
package participantlist

import participation.ParticipationStatus

interface SelectionSource {
 val participantId: String
 val participantData: ParticipationStatus
 val showAccessRequirement: Boolean
 val dietaryInfo: String
}
