package app.screens

import android.os.Bundle
import agenda.detail.TalteTixDetailFragment
import agenda.detail.TalteTixDetailParcel
import androidx.fragment.app.Fragment

class AgendaScreenProvider(val eventId: String, val agendaIds: List<String>) : () -> Fragment {

    override fun invoke(): Fragment {
        // Read but not used; the fragment gets no index argument here.
        val defaultIndex = TalteTixDetailFragment.defaultIndex
        return TalteTixDetailFragment().apply {
            arguments = Bundle().apply {
                // The bundle key is the parcel's class name, so the fragment must read its
                // arguments under that same key.
                putParcelable(TalteTixDetailParcel::class.java.name, TalteTixDetailParcel(eventId, agendaIds))
            }
        }
    }
}
