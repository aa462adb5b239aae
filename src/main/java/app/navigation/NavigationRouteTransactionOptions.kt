/*
 * Parcelable wrapper around a DeliveryType that picks how a route is shown. The sealed
 * DeliveryType objects are Parcelable themselves and travel as one nested parcelable.
 */
package app.navigation

import android.os.Parcel
import android.os.Parcelable

data class NavigationRouteTransactionOptions(val type: DeliveryType) : Parcelable {
    /**
     * The class loader lets the nested DeliveryType be resolved, and a null read throws through
     * !!.
     */
    constructor(parcel: Parcel) : this(
        parcel.readParcelable<DeliveryType>(
            NavigationRouteTransactionOptions::class.java.classLoader
        )!!)

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(type, flags)
    }

    override fun describeContents(): Int = 0
    /**
     * Naming the companion CREATOR supplies the static creator field that Parcel requires.
     */
    companion object CREATOR : Parcelable.Creator<NavigationRouteTransactionOptions> {
        override fun createFromParcel(parcel: Parcel): NavigationRouteTransactionOptions = NavigationRouteTransactionOptions(parcel)
        override fun newArray(size: Int): Array<NavigationRouteTransactionOptions?> = arrayOfNulls(size)
    }
}
