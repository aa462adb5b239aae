package app.fragment.factory

import android.os.Bundle
import androidx.fragment.app.Fragment
import reimbursement.host.ReimbursementHostFragment
import app.reimbursement.parcel.NorleVikParcel
import kotlin.jvm.internal.Lambda

/**
 * Wraps an already built NorleVikParcel, so every fragment made from one provider gets
 * the same parcel.
 */
internal class ParcelFragmentProvider(private val parcel: NorleVikParcel) : Lambda<Fragment>(0), () -> Fragment {

    override fun invoke(): Fragment {
        return ReimbursementHostFragment().apply {
            arguments = Bundle().apply {
                // Keyed by the parcel class name; renaming that class changes the key.
                putParcelable(NorleVikParcel::class.java.name, parcel)
            }
        }
    }
}
