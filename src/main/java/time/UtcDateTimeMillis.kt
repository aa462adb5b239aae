/*
 * Wraps a millisecond count so Android can pass it through a Parcel; equality, hashing and the
 * parcel form all use only that one long.
 */
package time

import android.os.Parcel
import android.os.Parcelable

class UtcDateTimeMillis(val x: Long): Parcelable {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is UtcDateTimeMillis) return false

        val mine = x
        val theirs = other.x
        return mine == theirs
    }

    override fun hashCode(): Int = x.hashCode()

    override fun toString(): String = "UtcDateTimeMillis(millis=$x)"

    override fun describeContents(): Int = 0

    /**
     * Writes the single long that createFromParcel reads back, so both sides must stay in step.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeLong(x)
    }

    class UtcDateTimeMillisCreator: Parcelable.Creator<UtcDateTimeMillis> {
        override fun createFromParcel(p: Parcel): UtcDateTimeMillis {
            return UtcDateTimeMillis(p.readLong())
        }

        override fun newArray(size: Int): Array<UtcDateTimeMillis?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<UtcDateTimeMillis> = UtcDateTimeMillisCreator()
    }
}
