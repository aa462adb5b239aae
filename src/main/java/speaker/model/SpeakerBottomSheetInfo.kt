/*
 * Carries a speaker's details for a bottom sheet. The class writes itself to a Parcel and rebuilds
 * itself from one by hand, and it is identified in UI state by its toString text.
 */
package speaker.model

import android.os.Parcel
import android.os.Parcelable
import app.ui.state.Identifiable

data class SpeakerBottomSheetInfo(
    val name: String,
    val jobTitle: String?,
    val company: String,
    val profileImageUrl: String?,
    val bio: String?,
    val socialMediaUrl: String?

) : Parcelable, Identifiable {

    companion object CREATOR : Parcelable.Creator<SpeakerBottomSheetInfo> {
        override fun createFromParcel(parcel: Parcel): SpeakerBottomSheetInfo {
            // Reads the fields in exactly the order writeToParcel writes them. Name and company
            // must be non-null in the parcel, because the as String cast fails on a null read.
            return SpeakerBottomSheetInfo(
                name = parcel.readString() as String,
                jobTitle = parcel.readString(),
                company = parcel.readString() as String,
                profileImageUrl = parcel.readString(),
                bio = parcel.readString(),
                socialMediaUrl = parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<SpeakerBottomSheetInfo?> {
            return arrayOfNulls<SpeakerBottomSheetInfo?>(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.also { parcel ->
            parcel.writeString(name)
            parcel.writeString(jobTitle)
            parcel.writeString(company)
            parcel.writeString(profileImageUrl)
            parcel.writeString(bio)
            parcel.writeString(socialMediaUrl)
        }
    }

    /**
     * The data-class toString includes every field, so two instances with equal fields share an
     * item id.
     */
    override fun getItemId(): Any = toString()
}
