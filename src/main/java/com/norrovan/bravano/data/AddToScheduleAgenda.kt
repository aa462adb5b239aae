/*
 * Carries one agenda entry (id, time slot, UI version) and moves it across Android Parcels,
 * writing and reading the three fields in one fixed order.
 */
package com.norrovan.bravano.data

import android.os.Parcel
import android.os.Parcelable
import com.norrovan.addtoschedule.data.AddToScheduleTimeSlot
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AddToScheduleAgenda(
    val id: String,
    val timeSlot: AddToScheduleTimeSlot,
    val uiVersion: Int
): Parcelable {

    override fun describeContents(): Int =
        0

    /**
     * Write order must stay id, time slot, uiVersion to match createFromParcel; any swap shifts
     * every later read.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.run {
            writeString(id)
            timeSlot.writeToParcel(this, flags)
            writeInt(uiVersion)
        }
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<AddToScheduleAgenda> =
            object: Parcelable.Creator<AddToScheduleAgenda> {
                // The !! throws if the Parcel holds a null string where id belongs.
                override fun createFromParcel(parcel: Parcel): AddToScheduleAgenda =
                    AddToScheduleAgenda(parcel.readString()!!,
                        AddToScheduleTimeSlot.CREATOR.createFromParcel(parcel),
                        parcel.readInt())

                override fun newArray(size: Int): Array<AddToScheduleAgenda?> =
                    arrayOfNulls(size)
            }
    }
}
