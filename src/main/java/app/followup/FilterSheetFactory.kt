package app.followup

import androidx.fragment.app.Fragment
import com.norrovan.plugins.PluginSelectionFragment
import app.plugins.selection.PluginTypeParcelable

/**
 * Wraps creation of the filter sheet fragment so it can be passed wherever a fragment provider is
 * expected.
 */
class FilterSheetFactory(val selection: PluginTypeParcelable) : () -> Fragment {
    override fun invoke() = PluginSelectionFragment.Factory.newInstance(selection)
}
