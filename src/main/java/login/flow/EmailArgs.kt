/*
 * Carries one email string between screens as a Parcelable, writing it and reading it back as a
 * single string.
 */
package login.flow

import android.os.Parcel
import android.os.Parcelable
import app.ui.state.ParcelableBase

internal class EmailArgs(
	val email: String
) : ParcelableBase() {
	override fun writeToParcel(out: Parcel, flags: Int) {
		out.writeString(email)
	}

	override fun describeContents() = 0

	companion object {
		@JvmField
		val CREATOR = object : Parcelable.Creator<EmailArgs> {
			// Reads back the one string that writeToParcel wrote; the !! throws if that string is
			// null.
			override fun createFromParcel(parcel: Parcel) = EmailArgs(parcel.readString()!!)

			override fun newArray(size: Int) = arrayOfNulls<EmailArgs>(size)
		}
	}
}
