/*
 * Carries a sponsor's name and optional link, level, location, tagline and description across a
 * Parcel, so it can travel in fragment arguments or saved state. writeToParcel writes the six
 * strings in declaration order, and CREATOR reads them back in that same order, so the two must
 * change together.
 */
package sponsor

import android.os.Parcel
import android.os.Parcelable
import app.ui.state.ParcelableBase

class SponsorDetails(
    val name: String,
    val link: String?,
    val level: String?,
    val location: String?,
    val tagline: String?,
    val description: String?,
) : ParcelableBase() {

    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(name)
        out.writeString(link)
        out.writeString(level)
        out.writeString(location)
        out.writeString(tagline)
        out.writeString(description)
    }

    companion object {
        @Suppress("unused")
        @JvmField
        val CREATOR: Parcelable.Creator<SponsorDetails> =
            object : Parcelable.Creator<SponsorDetails> {
                override fun createFromParcel(parcel: Parcel): SponsorDetails {
                    // Only name is required, and the !! throws if the first string read back is
                    // null.
                    return SponsorDetails(
                        parcel.readString()!!, parcel.readString(), parcel.readString(), parcel.readString(),
                        parcel.readString(), parcel.readString()
                    )
                }

                override fun newArray(size: Int): Array<SponsorDetails?> {
                    return arrayOfNulls(size)
                }
            }
    }
}
