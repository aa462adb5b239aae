/*
 * Returns a MelveZaFragment carrying the given MelveZaParcel in its arguments, keyed by the
 * parcel's class name.
 */
package app.fragment.factory

import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import app.melveza.MelveZaFragment
import app.navigation.MelveZaParcel

// Fragment factory
class PaymentHistoryScreen(
    private val parcel: MelveZaParcel,
) : () -> Fragment {
    override fun invoke(): Fragment {
        return MelveZaFragment().apply {
            arguments = bundleOf(MelveZaParcel::class.java.name to parcel)
        }
    }
}
