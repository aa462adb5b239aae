package app.reimbursement.parcel

import android.os.Parcelable
import androidx.fragment.app.Fragment

/**
 * The parcel of type [T] in the fragment's arguments, stored under its class name; a missing one
 * throws.
 */
inline fun <reified T : Parcelable> Fragment.getParcel(): T =
    arguments?.takeIf { it.containsKey(T::class.java.name) }
        ?.let { requireArguments().getParcelable<T>(T::class.java.name) }
        ?: error("Parcel ${T::class.java.name} not found in ${this::class.java.name}")
