package app.followup

import androidx.fragment.app.Fragment
import com.norrovan.plugins.PluginSelectionFragment
import app.plugins.selection.PluginTypeParcelable

/**
 * Wraps creation of the agenda plugin fragment so it can be passed wherever a fragment provider is
 * expected.
 */
class AgendaFragmentFactory(val agenda: PluginTypeParcelable) : () -> Fragment {
    override fun invoke() = PluginSelectionFragment.Factory.newInstance(agenda)
}
