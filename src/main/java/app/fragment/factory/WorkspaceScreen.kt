/*
 * Object factory that creates a new ParticipantDetailFragment on each call and passes it no
 * arguments.
 */
package app.fragment.factory

import androidx.fragment.app.Fragment
import profile.display.state.ParticipantDetailFragment

object WorkspaceScreen : () -> Fragment {
    override fun invoke(): Fragment {
        return ParticipantDetailFragment()
    }
}
