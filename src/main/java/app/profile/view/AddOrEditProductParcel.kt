/*
 * Carries the add-or-edit product form arguments through a Parcel. The fields are written in a
 * fixed order, and CREATOR reads them back in that same order. The callback is never written. Its
 * type is the ProductFormCallbacks singleton, so a restored parcel gets that same shared object
 * through the constructor default.
 */
package app.profile.view

import android.os.Parcel
import android.os.Parcelable
import app.ui.state.ParcelableBase

data class AddOrEditProductParcel(
    val id: String?,
    val programOrganizationId: String,
    val requestType: RequestType,
    val uiVersion: Int,
    val callback: ProductFormCallbacks = ProductFormCallbacks,
) : ParcelableBase() {

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(id)
        out.writeString(programOrganizationId)
        out.writeString(requestType.name)
        out.writeInt(uiVersion)
        // The callback object itself is not parcelled, only a marker is written
        out.writeInt(1)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<AddOrEditProductParcel> {
        override fun createFromParcel(parcel: Parcel): AddOrEditProductParcel {
            val id = parcel.readString()
            val programOrganizationId = parcel.readString()!!
            // valueOf throws if the written name matches no RequestType constant.
            val requestType = RequestType.valueOf(parcel.readString()!!)
            val uiVersion = parcel.readInt()
            // Consumes the marker int so that later reads stay aligned with what was written.
            parcel.readInt()
            return AddOrEditProductParcel(id, programOrganizationId, requestType, uiVersion)
        }

        override fun newArray(size: Int): Array<AddOrEditProductParcel?> {
            return arrayOfNulls(size)
        }
    }
}
