package app.navigation

import profile.display.state.ParticipantDetailFragment

/**
 * Converts a ModeParcel into the fragment that displays it.
 */
interface ModeMapper {
    /**
     * One fragment per ModeParcel.
     */
    fun map(modeParcel: ModeParcel): ParticipantDetailFragment
}
