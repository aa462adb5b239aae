/*
 * Parcelable for one time slot: two string ids, an order number, and a TimeBound written with Java
 * serialization.
 */
package app.navigation

import android.os.Parcel
import android.os.Parcelable
import com.norrovan.core.classes.TimeBound

class TimeSlotParcel(
    val id: String,
    val order: Int,
    val timeSlotId: String,
    val timeBound: TimeBound
) : Parcelable {
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeInt(order)
        dest.writeString(timeSlotId)
        // writeSerializable needs TimeBound to be Serializable. The creator casts the result of
        // readSerializable back, so a null or a different type throws on read.
        dest.writeSerializable(timeBound)
    }

    override fun describeContents(): Int = 0
    class TimeSlotParcelCreator : Parcelable.Creator<TimeSlotParcel> {
        override fun createFromParcel(parcel: Parcel) = TimeSlotParcel(
            parcel.readString()!!,
            parcel.readInt(),
            parcel.readString()!!,
            parcel.readSerializable() as TimeBound
        )

        override fun newArray(size: Int) =
            arrayOfNulls<TimeSlotParcel>(size)

    }

    companion object {
        @JvmField
        val CREATOR = TimeSlotParcelCreator()

    }

}
