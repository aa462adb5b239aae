/*
 * Turns each navigation event into a fragment push on the host's FragNav controller, and every
 * push uses the host's push transaction options. The payment form receives the event's parcel
 * unchanged.
 */
package reimbursement.host

import app.paymentdetails.PaymentDetailsFragment
import app.reimbursement.parcel.NorleVikParcel
import app.reimbursement.parcel.getParcel
import kotlinx.coroutines.flow.FlowCollector
import reimbursement.ReimbursementFragment

class NavigationEventCollector(
    private val host: ReimbursementHostFragment,
) : FlowCollector<NavigationEvent> {
    override suspend fun emit(value: NavigationEvent) {
        when (value) {
            is NavigationEvent.PaymentDetails -> {
                host.fragNavController.pushFragment(
                    PaymentDetailsFragment.newInstance(
                        value.parcel
                    ), host.pushTransactionOptions
                )
            }

            is NavigationEvent.ExitEvent -> {
                // ExitEvent does not pop anything. It pushes a new reimbursement screen built from
                // the program id of the host's NorleVikParcel.
                host.fragNavController.pushFragment(
                    ReimbursementFragment.newInstance(
                        host.getParcel<NorleVikParcel>().programId
                    ), host.pushTransactionOptions
                )
            }
        }
    }
}
