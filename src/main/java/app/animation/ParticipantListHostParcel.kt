/*
 * Carries the participant list screen's setup across a Parcel: titles, activity ids, starting
 * counts, scan and list modes, and a TimeBound. writeToParcel and ParcelCreator.createFromParcel
 * must handle fields in the same order, so any added field needs a matching read and write at the
 * same position. Enums travel as their names and the TimeBound as a Serializable. The callback
 * field always points at the ParticipantCountsCallbacks singleton and is not rebuilt from the
 * parcel.
 */
package app.animation

import android.os.Parcel
import android.os.Parcelable
import app.chat.PagerMode
import app.ui.state.ParcelableBase
import com.norrovan.core.classes.TimeBound

class ParticipantListHostParcel(
    val screenTitle: String,
    val location: String,
    val dateTimeDisplayable: String,
    val activityId: String,
    val activityAdminNorleVikId: String,
    val attendedCount: Int,
    val scheduledCount: Int,
    val removedCount: Int,
    val badgeScanType: PagerMode,
    val viewType: ScanMode,
    val activityParticipantListMode: ParticipantListMode,
    val time: TimeBound,
) : ParcelableBase() {
    /**
     * Every instance refers to the same singleton, so this field never makes two instances unequal
     * or changes their hash.
     */
    val callback: ParticipantCountsCallbacks = ParticipantCountsCallbacks

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<ParticipantListHostParcel> = ParcelCreator()
    }

    /**
     * Zero is the bitmask for no special contents such as file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Two instances are equal when all twelve constructor values match, since the shared callback
     * always matches.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (other !is ParticipantListHostParcel) return false

        if (screenTitle != other.screenTitle) return false
        if (location != other.location) return false
        if (dateTimeDisplayable != other.dateTimeDisplayable) return false
        if (activityId != other.activityId) return false
        if (activityAdminNorleVikId != other.activityAdminNorleVikId) return false
        if (attendedCount != other.attendedCount) return false
        if (scheduledCount != other.scheduledCount) return false
        if (removedCount != other.removedCount) return false
        if (badgeScanType != other.badgeScanType) return false
        if (viewType != other.viewType) return false
        if (activityParticipantListMode != other.activityParticipantListMode) return false
        if (time != other.time) return false
        if (callback != other.callback) return false

        return true
    }

    /**
     * Folds the same fields that equals compares, each step multiplying by 31, so equal instances
     * give equal hashes.
     */
    override fun hashCode(): Int {
        var result = screenTitle.hashCode()
        result = 31 * result + location.hashCode()
        result = 31 * result + dateTimeDisplayable.hashCode()
        result = 31 * result + activityId.hashCode()
        result = 31 * result + activityAdminNorleVikId.hashCode()
        result = 31 * result + attendedCount
        result = 31 * result + scheduledCount
        result = 31 * result + removedCount
        result = 31 * result + badgeScanType.hashCode()
        result = 31 * result + viewType.hashCode()
        result = 31 * result + activityParticipantListMode.hashCode()
        result = 31 * result + time.hashCode()
        result = 31 * result + callback.hashCode()
        return result
    }

    override fun toString(): String {
        return "ParticipantListHostParcel(screenTitle=$screenTitle, location=$location, dateTimeDisplayable=$dateTimeDisplayable, activityId=$activityId, activityAdminNorleVikId=$activityAdminNorleVikId, attendedCount=$attendedCount, scheduledCount=$scheduledCount, removedCount=$removedCount, badgeScanType=$badgeScanType, viewType=$viewType, activityParticipantListMode=$activityParticipantListMode, time=$time, callback=$callback)"
    }

    class ParcelCreator : Parcelable.Creator<ParticipantListHostParcel> {
        /**
         * Gives the framework an empty array of the requested size.
         */
        override fun newArray(size: Int): Array<ParticipantListHostParcel?> {
            return arrayOfNulls(size)
        }

        /**
         * Reads in write order: five strings, three ints, three enum names, the TimeBound, then
         * the trailing int. valueOf throws IllegalArgumentException if a written name no longer
         * matches a constant, and the cast fails if the serialized object is not a TimeBound.
         */
        override fun createFromParcel(parcel: Parcel): ParticipantListHostParcel {
            return ParticipantListHostParcel(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt(),
                PagerMode.valueOf(parcel.readString()),
                ScanMode.valueOf(parcel.readString()),
                ParticipantListMode.valueOf(parcel.readString()),
                parcel.readSerializable() as TimeBound,
            ).also {
                // The callback marker is written but not restored; the singleton is always used
                parcel.readInt()
            }
        }
    }

    /**
     * Enums go out by name, so renaming a constant breaks parcels written earlier, but reordering
     * constants does not.
     */
    override fun writeToParcel(out: Parcel, i: Int) {
        out.writeString(screenTitle)
        out.writeString(location)
        out.writeString(dateTimeDisplayable)
        out.writeString(activityId)
        out.writeString(activityAdminNorleVikId)
        out.writeInt(attendedCount)
        out.writeInt(scheduledCount)
        out.writeInt(removedCount)
        out.writeString(badgeScanType.name)
        out.writeString(viewType.name)
        out.writeString(activityParticipantListMode.name)
        out.writeSerializable(time)
        // A fixed marker that createFromParcel reads and throws away, keeping both sides the same
        // length.
        out.writeInt(1)
    }
}
