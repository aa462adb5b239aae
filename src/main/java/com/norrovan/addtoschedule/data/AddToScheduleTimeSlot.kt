/*
 * Holds one schedulable time slot (its time bound, id and whether it has elapsed) and lets it
 * cross Android parcels, while Moshi handles JSON through a generated adapter. Parcel writing and
 * reading must use the same field order.
 */
package com.norrovan.addtoschedule.data

import android.os.Parcel
import android.os.Parcelable
import com.norrovan.core.classes.TimeBound
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AddToScheduleTimeSlot(
    val time: TimeBound,
    val id: String,
    val elapsed: Boolean
) : Parcelable {
    companion object {

        @Suppress("unused")
        @JvmField
        val CREATOR: Parcelable.Creator<AddToScheduleTimeSlot> = object : Parcelable.Creator<AddToScheduleTimeSlot> {
            override fun createFromParcel(parcel: Parcel): AddToScheduleTimeSlot {
                // Reads back in the exact order writeToParcel wrote: id, then time, then the
                // elapsed flag.
                val id = parcel.readString()!!
                val time = parcel.readSerializable() as TimeBound
                // Any nonzero int counts as true; writeToParcel stores only 1 or 0.
                val elapsed = parcel.readInt() != 0

                return AddToScheduleTimeSlot(time, id, elapsed)
            }

            override fun newArray(size: Int): Array<AddToScheduleTimeSlot?> {
                return arrayOfNulls(size)
            }

        }
    }


    override fun describeContents(): Int {
        return 0
    }

    // Hash and text list the id before the time, unlike the constructor order.
    override fun hashCode(): Int {
        var result = id.hashCode()
        result = result * 31 + time.hashCode()
        return result * 31 + (if (elapsed) 1 else 0)
    }

    override fun toString(): String = "AddToScheduleTimeSlot(id=$id, time=$time, elapsed=$elapsed)"

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(this.id)
        // This call requires TimeBound to be Serializable.
        out.writeSerializable(this.time)
        out.writeInt(if (this.elapsed) 1 else 0)
    }

}
