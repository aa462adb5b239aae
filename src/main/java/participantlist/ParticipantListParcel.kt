/*
 * Carries an activity id, an admin id, a list mode and a time bound across Android parcels.
 * writeToParcel and Creator.createFromParcel must handle the fields in the same order: two
 * strings, the mode's enum name, the serialized TimeBound, then an int. The callback is never
 * written, because every instance holds the same ParticipantListCallbacks value; equals, hashCode
 * and toString still include it.
 */
package participantlist

import android.os.Parcel
import android.os.Parcelable
import app.animation.ParticipantListMode
import app.ui.state.ParcelableBase
import com.norrovan.core.classes.TimeBound

class ParticipantListParcel(
  val activityId: String,
  val activityAdminNorleVikId: String,
  val activityParticipantListMode: ParticipantListMode,
  val time: TimeBound
) : ParcelableBase() {

  val callback: ParticipantListCallbacks = ParticipantListCallbacks
  val notifyActivityId: String get() = activityId

  override fun describeContents() = 0

  override fun writeToParcel(out: Parcel, flags: Int) {
    out.writeString(activityId)
    out.writeString(activityAdminNorleVikId)
    out.writeString(activityParticipantListMode.name)
    out.writeSerializable(time)
    // createFromParcel reads and drops this trailing int, so removing the write here means
    // removing that read too.
    out.writeInt(1)
  }

  companion object {
    @JvmField
    val CREATOR: Parcelable.Creator<ParticipantListParcel> = Creator()
  }

  class Creator : Parcelable.Creator<ParticipantListParcel> {
    @Suppress("DEPRECATION", "UNCHECKED")
    override fun createFromParcel(parcel: Parcel): ParticipantListParcel {
      val activityId = parcel.readString()
    val activityNorleVikId = parcel.readString()
      // valueOf throws IllegalArgumentException if no ParticipantListMode constant has the stored
      // name.
      val activityParticipantListMode =
        ParticipantListMode.valueOf(parcel.readString()!!)
      val time = parcel.readSerializable()
        as TimeBound
      parcel.readInt()

      // The !! assertions throw if either string was read back as null.
      return ParticipantListParcel(
        activityId!!, activityNorleVikId!!, activityParticipantListMode, time
      )
    }

    override fun newArray(size: Int): Array<ParticipantListParcel?> {
      return arrayOfNulls(size)
    }
  }

  override fun toString(): String {
    return ("ParticipantListParcel(" +
      "activityId=$activityId, " +
      "activityAdminNorleVikId=$activityAdminNorleVikId, " +
      "activityParticipantListMode=$activityParticipantListMode, " +
      "time=$time, " +
      "callback=$callback)")
  }

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is ParticipantListParcel)
      return false
    val that = other
    return (activityId == that.activityId) &&
      (activityAdminNorleVikId == that.activityAdminNorleVikId) &&
      (activityParticipantListMode == that.activityParticipantListMode) &&
      (time == that.time) &&
      (callback == that.callback)
  }

  override fun hashCode(): Int {
    var hash: Int = activityId.hashCode()
    // This folds the same five fields that equals compares with a multiplier of 31, so equal
    // parcels hash equally.
    hash = hash * 31 + activityAdminNorleVikId.hashCode()
    hash = hash * 31 + activityParticipantListMode.hashCode()
    hash = hash * 31 + time.hashCode()
    hash = hash * 31 + callback.hashCode()
    return hash
  }

}
