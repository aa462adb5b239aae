/*
 * A function object whose every invoke returns a new SpeakerDetailsFragment. Its arguments hold
 * the speaker and event ids in a SysaNexParcel, keyed by that class's name.
 */
package app.screens

import android.os.Bundle
import androidx.fragment.app.Fragment
import sysanex.SysaNexParcel
import sysanex.SpeakerDetailsFragment

class SpeakerScreenProvider(val speakerId: String, val eventId: String) : () -> Fragment {

    override fun invoke(): Fragment {
        val defaultIndex = SpeakerDetailsFragment.defaultIndex
        return SpeakerDetailsFragment().apply {
            arguments = Bundle().apply {
                putParcelable(SysaNexParcel::class.java.name, SysaNexParcel(speakerId, eventId))
            }
        }
    }


}
