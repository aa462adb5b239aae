/*
 * Supplies a fixed Fragment to ChildFragmentNavigator callbacks and takes no action when the host
 * detaches.
 */
package app.selection.detail

import androidx.fragment.app.Fragment

internal class FragmentHolder(
    private val fragment: Fragment,
) : ChildFragmentNavigator.NavigatorCallbacks {
    override fun getFragment(): Fragment = fragment

    override fun onHostDetached() {
    }
}
