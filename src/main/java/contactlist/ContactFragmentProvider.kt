package contactlist

import android.os.Bundle
import androidx.fragment.app.Fragment
import app.allcontacts.AllContactsListFragment
import app.allcontacts.ContactShareRequest

class ContactFragmentProvider(val parcel: ContactShareRequest) : () -> Any {

    /**
     * Each call builds a new fragment with its own argument bundle.
     */
    override fun invoke(): Any {
        val fragment: Fragment = AllContactsListFragment()
        val bundle = Bundle()
        // The request is passed to the fragment under its class name
        bundle.putParcelable(ContactShareRequest::class.java.name, parcel)
        fragment.arguments = bundle
        return fragment
    }
}
