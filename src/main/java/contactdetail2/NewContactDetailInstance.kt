/*
 * A Fragment factory function that builds a new ContactDetailFragment on every call. Its arguments
 * bundle stores the given ContactDetailArgs under that class's fully qualified name.
 */
package contactdetail2

import android.os.Bundle
import androidx.fragment.app.Fragment

class NewContactDetailInstance(private val parcel: ContactDetailArgs) : () -> Fragment {
    override fun invoke(): Fragment {
        val fragment = ContactDetailFragment()
        val bundle = Bundle()
        bundle.putParcelable(ContactDetailArgs::class.java.name, parcel)
        fragment.arguments = bundle
        return fragment
    }
}
