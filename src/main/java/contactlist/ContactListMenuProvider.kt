package contactlist

import androidx.fragment.app.Fragment as p_2
import app.plugins.selection.PluginTypeParcelable
import com.norrovan.plugins.PluginSelectionFragment

/**
 * Fragment factory invoked lazily, so each call builds a new selection fragment.
 */
class ContactListMenuProvider(val payload: PluginTypeParcelable) : () -> p_2 {
    override fun invoke(): p_2 {
        return PluginSelectionFragment.Factory.newInstance(payload)
    }
}
