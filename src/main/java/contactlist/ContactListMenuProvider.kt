/*
 * Serves as a fragment factory: each invocation builds a new plugin selection fragment for the
 * stored payload.
 */
package contactlist

import androidx.fragment.app.Fragment
import app.plugins.selection.PluginTypeParcelable
import com.norrovan.plugins.PluginSelectionFragment

class ContactListMenuProvider(val payload: PluginTypeParcelable) : () -> Fragment {
    override fun invoke(): Fragment {
        return PluginSelectionFragment.Factory.newInstance(payload)
    }
}
