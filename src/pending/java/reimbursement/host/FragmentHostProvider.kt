package reimbursement.host

import androidx.fragment.app.Fragment
import app.ui.BaseFragment
import fragnav.ChildFragmentNavigator

/**
 * Supplies the given fragment as the navigator's root.
 */
class FragmentHostProvider(
    private val fragment: BaseFragment,
) : ChildFragmentNavigator.NavigatorCallbacks {
    override val rootFragment: Fragment
        get() = fragment

    /**
     * No work is needed once transitions finish.
     */
    override fun onTransitionsFinished() {
    }
}
