/*
 * Zero-argument fragment factory; every call asks SelectionRecipientListFragment.newInstance for a
 * new fragment, passing the four captured strings in declared order and a fixed false.
 */
package app.fragment.factory

import androidx.fragment.app.Fragment
import com.norrovan.selections.ui.SelectionRecipientListFragment
import kotlin.jvm.internal.Lambda

internal class RecipientListFragmentProvider(
        private val title: String,
        private val subtitle: String,
        private val recipientIds: String,
        private val emptyMessage: String
) : Lambda<Fragment>(0), () -> Fragment {
    override fun invoke(): Fragment {
        return SelectionRecipientListFragment.newInstance(title, subtitle, recipientIds, emptyMessage, false)
    }
}
