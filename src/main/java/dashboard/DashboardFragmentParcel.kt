/*
 * Carries the dashboard fragment's single back-button flag across a Parcel, encoding the Boolean
 * as an int so the write and read paths agree on one field in one order.
 */
package dashboard

import android.os.Parcel
import android.os.Parcelable
import app.ui.state.ParcelableBase

data class DashboardFragmentParcel(
    val showBackButton: Boolean
) : ParcelableBase() {

    override fun writeToParcel(out: Parcel, flags: Int) {
        // The flag is written as 1 or 0; createFromParcel treats any non-zero int as true.
        out.writeInt(if (showBackButton) 1 else 0)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        @Suppress("unused")
        val CREATOR: Parcelable.Creator<DashboardFragmentParcel> = ParcelCreator()
    }

    class ParcelCreator : Parcelable.Creator<DashboardFragmentParcel> {
        override fun createFromParcel(parcel: Parcel) = DashboardFragmentParcel(
            showBackButton = parcel.readInt() != 0
        )

        override fun newArray(size: Int): Array<DashboardFragmentParcel?> = arrayOfNulls(size)
    }
}
