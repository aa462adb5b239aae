/*
 * Carries two IDs and a listing mode through a Parcel. The three values are written as strings in
 * a fixed order and read back in that order by CREATOR. The mode travels as its enum constant
 * name. equals, hashCode and toString cover all three fields, so two instances with the same
 * values are equal.
 */
package app.reimbursement.parcel

import android.os.Parcel
import android.os.Parcelable
import app.ui.state.ParcelableBase

class ActivityListParcel(
    val activityAdminNorleVikId: String,
    val programId: String,
    val mode: ActivityListingMode
) : ParcelableBase() {

    override fun writeToParcel(out: Parcel, flag: Int) {
        // The write order must match the read order in createFromParcel.
        out.writeString(activityAdminNorleVikId)
        out.writeString(programId)
        // The name is restored with valueOf, which throws IllegalArgumentException if no constant
        // has that name.
        out.writeString(mode.name)
    }

    override fun describeContents() = 0

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ActivityListParcel) return false

        if (activityAdminNorleVikId != other.activityAdminNorleVikId) return false
        if (programId != other.programId) return false
        if (mode != other.mode) return false

        return true
    }

    override fun hashCode(): Int {
        var result = activityAdminNorleVikId.hashCode()
        result = 31 * result + programId.hashCode()
        result = 31 * result + mode.hashCode()
        return result
    }

    override fun toString(): String {
        return "ActivityListParcel(" +
                "activityAdminNorleVikId=$activityAdminNorleVikId, " +
                "programId=$programId, " +
                "mode=$mode" +
                ")"
    }

    companion object {
        @JvmField val CREATOR = object: Parcelable.Creator<ActivityListParcel> {
            // The !! throws NullPointerException if the parcel holds a null string where an ID is
            // expected.
            override fun createFromParcel(parcel: Parcel) = ActivityListParcel(
                activityAdminNorleVikId = parcel.readString()!!,
                programId = parcel.readString()!!,
                mode = ActivityListingMode.valueOf(parcel.readString()!!)
            )

            override fun newArray(size: Int) = arrayOfNulls<ActivityListParcel>(size)
        }
    }
}
