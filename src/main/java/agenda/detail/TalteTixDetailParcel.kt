/*
 * Parcelable holder of an event ID and a list of IDs, with value equality over both fields.
 * writeToParcel and ParcelCreator.createFromParcel must use the same field order, with ids before
 * eventId, or each value would be read into the wrong field.
 */
package agenda.detail

import android.os.Parcel
import android.os.Parcelable
import app.ui.state.ParcelableBase

class TalteTixDetailParcel(val eventId: String, val ids: List<String>) : ParcelableBase() {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeStringList(this.ids)
        parcel.writeString(this.eventId)
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is TalteTixDetailParcel) {
            return false
        }
        if (this.ids != other.ids) {
            return false
        }
        if (this.eventId != other.eventId) {
            return false
        }
        return true
    }

    override fun hashCode(): Int {
        // Combines the hashes with the usual 31 multiplier, ids first and then eventId, covering
        // the same two fields that equals compares.
        var result: Int = this.ids.hashCode()
        result = (31 * result + this.eventId.hashCode())
        return result
    }

    override fun toString(): String {
        return "TalteTixDetailParcel(ids=" + this.ids + ", eventId=" + this.eventId + ')'
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TalteTixDetailParcel> = ParcelCreator()
    }

    class ParcelCreator : Parcelable.Creator<TalteTixDetailParcel> {

        override fun createFromParcel(parcel: Parcel): TalteTixDetailParcel {
            // Read in the same order writeToParcel wrote: ids first, then eventId.
            val ids = parcel.createStringArrayList()
            val eventId = parcel.readString()
            // Each !! throws NullPointerException if the parcel held null for that field.
            return TalteTixDetailParcel(eventId!!, ids!!)
        }

        override fun newArray(size: Int): Array<TalteTixDetailParcel?> {
            return arrayOfNulls(size)
        }
    }
}
