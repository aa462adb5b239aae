/*
 * Pairs one speaker's SpeakerInfo with the roles that speaker holds.
 */
package speakers

import agenda4.SpeakerInfo
import app.ui.listeners.SpeakerRole

data class SpeakerListInfo(
    val speakerInfo: SpeakerInfo,
    val roles: List<SpeakerRole>
)
