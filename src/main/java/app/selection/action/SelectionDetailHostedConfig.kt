/*
 * Carries two optional copy strings for the hosted part of the detail screen and flattens them
 * into an Android Parcel.
 */
package app.selection.action

import android.os.Parcel
import android.os.Parcelable

/**
 * Configuration for hosted selection detail.
 */
data class SelectionDetailHostedConfig(
  val hostedCopy: String?,
  val hostedSwitchInfoCopy: String?
) : Parcelable {
  override fun describeContents() = 0

  /**
   * Fields are written in declaration order and must be read back in the same order by
   * HostedConfigCreator, and null strings survive the round trip.
   */
  override fun writeToParcel(out: Parcel, flags: Int) {
    out.writeString(hostedCopy)
    out.writeString(hostedSwitchInfoCopy)
  }

  internal class HostedConfigCreator : Parcelable.Creator<SelectionDetailHostedConfig> {
    override fun createFromParcel(parcel: Parcel) = SelectionDetailHostedConfig(
      hostedCopy = parcel.readString(),
      hostedSwitchInfoCopy = parcel.readString()
    )

    override fun newArray(size: Int): Array<SelectionDetailHostedConfig?> = arrayOfNulls(size)
  }

  internal companion object {
    @Suppress("unused")
    @JvmField
    val CREATOR: Parcelable.Creator<SelectionDetailHostedConfig> = HostedConfigCreator()
  }
}
