/*
 * Creates a new product list fragment on each call, with the organization save parcel in its
 * arguments under the parcel class's name.
 */
package app.profile.edit

import android.os.Bundle
import app.product.ProductListFragment
import app.profile.view.OrganizationSaveParcel

class CheckboxFragmentFactory(private val args: OrganizationSaveParcel) : () -> ProductListFragment {
    override fun invoke(): ProductListFragment {
        val fragment = ProductListFragment()
        fragment.arguments = Bundle().apply {
            putParcelable(OrganizationSaveParcel::class.java.name, args)
        }

        return fragment
    }
}
