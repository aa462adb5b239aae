/*
 * Wraps a list of speakers plus an extra integer so they can pass through a Parcel. The layout is
 * the count, then each speaker's fields, then extra.
 */
package speaker.model

import android.os.Parcel
import android.os.Parcelable
import app.ui.state.ParcelableBase

class SpeakerInfoList(val extra: Int, val speakers: List<SpeakerBottomSheetInfo>) : ParcelableBase() {

    companion object CREATOR : Parcelable.Creator<SpeakerInfoList> {
        override fun createFromParcel(parcel: Parcel): SpeakerInfoList {
            // Size-prefixed list without per-item markers, matching writeToParcel
            val size = parcel.readInt()
            val speakers = ArrayList<SpeakerBottomSheetInfo>(size)
            for (index in 0 until size) {
                speakers.add(SpeakerBottomSheetInfo.CREATOR.createFromParcel(parcel))
            }
            // extra is read only after all speakers because writeToParcel writes it last; reading
            // it earlier would shift every later value.
            return SpeakerInfoList(
                speakers = speakers,
                extra = parcel.readInt()
            )
        }

        override fun newArray(size: Int): Array<SpeakerInfoList?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.also {
            it.writeInt(speakers.size)
            for (speaker in speakers) {
                // Writes the speaker's fields straight into the same parcel, so createFromParcel
                // must read them back in this order through SpeakerBottomSheetInfo.CREATOR.
                speaker.writeToParcel(out, flags)
            }
            it.writeInt(extra)
        }
    }
}
