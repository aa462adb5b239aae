/*
 * Makes a DynamicFormFragment and passes it the ReimbursementParcel through the arguments bundle,
 * under the ReimbursementParcel class name.
 */
package app.fragment.factory

import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import app.reimbursement.parcel.ReimbursementParcel
import dynamicform.DynamicFormFragment

// Fragment factory
class ProductDetailScreen(
    private val parcel: ReimbursementParcel,
) : () -> Fragment {
    override fun invoke(): Fragment {
        return DynamicFormFragment().apply {
            arguments = bundleOf(ReimbursementParcel::class.java.name to parcel)
        }
    }
}
