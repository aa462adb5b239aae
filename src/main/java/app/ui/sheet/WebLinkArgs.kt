/*
 * Carries a web link and an optional title across a Parcel for the web view sheet; the write and
 * read order must match.
 */
package app.ui.sheet

import android.os.Parcel
import android.os.Parcelable
import app.ui.state.ParcelableBase

class WebLinkArgs(
     val link: String,
     val title: String?
) : ParcelableBase()
{
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<WebLinkArgs> = WebLinkCreator()
    }

    class WebLinkCreator : Parcelable.Creator<WebLinkArgs> {
        override fun createFromParcel(source: Parcel) = WebLinkArgs(
            link = source.readString()!!,
            title = source.readString()
        )

        override fun newArray(size: Int) = arrayOfNulls<WebLinkArgs?>(size)

    }
    override fun describeContents() = 0
    override fun writeToParcel(dest: Parcel, flags: Int) = dest.run {
        writeString(link)
        writeString(title)
    }
}
