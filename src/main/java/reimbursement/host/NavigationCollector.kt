package reimbursement.host

import app.reimbursement.parcel.NorleVikParcel
import app.ui.state.ParcelableBase
import kotlinx.coroutines.flow.FlowCollector
import reimbursement.ReimbursementFragment

class NavigationCollector<T>(private val hostFragment: ReimbursementHostFragment): FlowCollector<T> {
    override suspend fun emit(value: T) {
        when {
            // At the root, a fresh reimbursement fragment replaces it; otherwise one fragment is
            // popped with the push options.
            hostFragment.fragNavController.isRootFragment -> {
                val fragment = ReimbursementFragment.newInstance((
                    (
                        (if (hostFragment.arguments?.containsKey(NorleVikParcel::class.java.name) == true) {
                            hostFragment.requireArguments().getParcelable<ParcelableBase>(NorleVikParcel::class.java.name)
                        } else {
                            null
                        }) ?: error("Parcel ${NorleVikParcel::class.java.name} not found in ${ReimbursementHostFragment::class.java.name}")
                        ) as NorleVikParcel
                    ).programId
                )
                // Root provider is updated before the replace so a later rebuild of the stack uses the same
                // new fragment.
                hostFragment.fragNavController.rootFragmentListener = FragmentHostProvider(fragment)
                // Uses the pop options, so the outgoing screen slides out to the right while the
                // new one appears without animation.
                hostFragment.fragNavController.replaceFragment(fragment, hostFragment.popTransactionOptions)
            }

            else -> {
                hostFragment.fragNavController.popFragments(1, hostFragment.pushTransactionOptions)
            }
        }
    }
}
