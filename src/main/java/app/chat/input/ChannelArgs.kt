/*
 * Carries a channel's metadata and optional callbacks to the chat input screen as a Parcelable.
 * Only the metadata is written, followed by an int marker in place of the callbacks. Reading
 * always rebuilds the args with the ChannelCallbacks object, so args written with null callbacks
 * come back non-null.
 */
package app.chat.input

import android.os.Parcel
import android.os.Parcelable
import app.ui.state.ParcelableBase
import com.norrovan.chat.data.ChannelMetaData

class ChannelArgs(
    val channelMetaData: ChannelMetaData,
    val callbacks : ChannelCallbacks?
) : ParcelableBase() {

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        channelMetaData.writeToParcel(out, flags)
        // Marker for the callbacks object, which is restored as the singleton
        out.writeInt(1)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<ChannelArgs> {

            override fun createFromParcel(parcel: Parcel): ChannelArgs {
                val channel = ChannelMetaData.CREATOR.createFromParcel(parcel)
                // Consumes the marker so reading follows the order writeToParcel used; its value
                // is ignored.
                parcel.readInt()

                return ChannelArgs(
                    channel, ChannelCallbacks
                )
            }

            override fun newArray(size: Int): Array<ChannelArgs?> =
                arrayOfNulls(size)
        }
    }
}
