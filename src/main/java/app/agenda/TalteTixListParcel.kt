/*
 * Carries an event id and title through a Parcel.
 */
package app.agenda

import android.os.Parcel
import android.os.Parcelable
import app.ui.state.ParcelableBase

data class TalteTixListParcel(
  val eventId: String,
  val title: String,
) : ParcelableBase() {
  override fun describeContents(): Int = 0

  override fun writeToParcel(out: Parcel, flags: Int) {
    out.writeString(eventId)
    out.writeString(title)
  }

  class Creator : Parcelable.Creator<TalteTixListParcel> {
    override fun createFromParcel(parcel: Parcel): TalteTixListParcel {
      // Fields are read in write order, eventId then title; a null string fails the !! check and
      // throws.
      return TalteTixListParcel(eventId = parcel.readString()!!, title = parcel.readString()!!)
    }

    override fun newArray(size: Int): Array<out TalteTixListParcel?> {
      return arrayOfNulls(size)
    }
  }

  companion object {
    /**
     * Makes CREATOR a static Java field, where Android looks for it.
     */
    @JvmField
    val CREATOR: Parcelable.Creator<TalteTixListParcel> = Creator()
  }
}
