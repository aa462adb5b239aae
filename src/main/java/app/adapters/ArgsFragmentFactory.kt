/*
 * Builds a ParticipantDetailFragment for the given mode by storing the ModeParcel in its arguments
 * under the ModeParcel class name.
 */
package app.adapters

import android.os.Bundle
import app.navigation.ModeMapper
import app.navigation.ModeParcel
import profile.display.state.ParticipantDetailFragment

class ArgsFragmentFactory : ModeMapper {
    override fun map(mode: ModeParcel): ParticipantDetailFragment =
        ParticipantDetailFragment().apply {
            arguments = Bundle().apply {
                putParcelable(ModeParcel::class.java.name, mode)
            }
        }
}
