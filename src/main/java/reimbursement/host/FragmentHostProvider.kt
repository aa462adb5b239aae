/*
 * Gives FragNav exactly one root, the wrapped fragment, which is returned whatever index is asked
 * for.
 */
package reimbursement.host

import androidx.fragment.app.Fragment
import app.ui.BaseFragment
import com.ncapdevi.fragnav.FragNavController

class FragmentHostProvider(
    private val fragment: BaseFragment,
) : FragNavController.RootFragmentListener {
    override fun getRootFragment(index: Int): Fragment = fragment

    /**
     * A single root: the given fragment.
     */
    override val numberOfRootFragments: Int = 1
}
