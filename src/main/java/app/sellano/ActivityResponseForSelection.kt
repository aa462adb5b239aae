/*
 * Pairs an activity with its optional selection and parcels them by delegating to each model's own
 * writeToParcel and creator.
 */
package app.sellano

import android.os.Parcel
import android.os.Parcelable
import android.os.Parcelable.Creator
import kotlinx.parcelize.parcelableCreator
import com.norrovan.ap.data.ActivityData
import com.norrovan.ap.data.ActivitySelectionData

data class ActivityResponseForSelection(
    val activityData: ActivityData,
    val selectionData: ActivitySelectionData?
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        activityData.writeToParcel(out, flags)
        // Presence flag: 0 means no selection follows and 1 means the selection's fields come
        // next; createFromParcel reads it before deciding whether to read one.
        out.writeInt(if (selectionData == null) 0 else 1)
        selectionData?.writeToParcel(out, flags)
    }

    companion object {
        @JvmField
        val CREATOR: Creator<ActivityResponseForSelection> = object : Creator<ActivityResponseForSelection> {
            // Reads in the same order as writeToParcel, activity first, so the flag is read at the
            // right position.
            override fun createFromParcel(parcel: Parcel) = ActivityResponseForSelection(
                parcelableCreator<ActivityData>().createFromParcel(parcel),
                if (parcel.readInt() == 0) null else parcelableCreator<ActivitySelectionData>().createFromParcel(parcel)
            )

            override fun newArray(size: Int) = arrayOfNulls<ActivityResponseForSelection>(size)
        }
    }
}
