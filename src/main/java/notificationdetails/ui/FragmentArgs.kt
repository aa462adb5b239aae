package notificationdetails.ui

import android.os.Parcelable
import androidx.core.os.BundleCompat
import androidx.fragment.app.Fragment
import app.ui.listeners.resolveThemeColor
import beyondordinary.events.mobile.possible.R

/**
 * The argument a screen factory stored under its class name (see TicketScreen); throws when the
 * screen was opened without it.
 */
inline fun <reified T : Parcelable> Fragment.parcelable(): T =
    requireNotNull(BundleCompat.getParcelable(requireArguments(), T::class.java.name, T::class.java)) {
        "Parcel ${T::class.java.name} not found in ${this::class.java.name}"
    }

/** Colours the status bar by the event theme, as the other screens do. */
fun Fragment.setupStatusBar() {
    activity?.window?.statusBarColor = requireContext().resolveThemeColor(R.attr.eventStatusBarColor)
}
