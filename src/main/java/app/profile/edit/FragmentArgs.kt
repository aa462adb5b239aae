package app.profile.edit

import android.os.Parcelable
import androidx.fragment.app.Fragment

/** The parcel that newInstance put in the arguments under its class name; throws when it is missing. */
@Suppress("DEPRECATION")
inline fun <reified T : Parcelable> Fragment.getParcelableOrThrow(): T =
    requireArguments().getParcelable(T::class.java.name)
        ?: throw IllegalStateException("Parcel ${T::class.java.name} not found in ${javaClass.name}")

/** Gives the fragment an empty arguments bundle when it was created without one. */
fun Fragment.ensureArguments() {
    if (arguments == null) arguments = android.os.Bundle()
}
