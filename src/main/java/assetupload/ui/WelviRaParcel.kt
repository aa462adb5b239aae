/*
 * Carries asset picker settings across a Parcel: image ratio, per-kind size limits in KB, picker
 * type, asset type and title. Because a Parcel is read back in order, writeToParcel and
 * ParcelCreator must keep the same field order. The callback holder is not serialized, so a
 * restored instance falls back to the default singleton.
 */
package assetupload.ui

import android.os.Parcel
import android.os.Parcelable
import app.picker.AssetPickerType
import app.picker.PickerSize
import app.ui.state.ParcelableBase

data class WelviRaParcel(
    val imageRatio: PickerSize?,
    val maxAssetSizeAllowedKbForImage: Long?,
    val maxAssetSizeAllowedKbForFile: Long?,
    val assetPickerType: AssetPickerType,
    val assetType:String,
    val title: String?,
    val callback: AssetUploadCallbackHolder = AssetUploadCallbackHolder
) :
    ParcelableBase() {

    override fun describeContents(): Int = 0

    /**
     * Each nullable Long is written as a flag (0 absent, 1 present), with the value following only
     * when present, so a null limit takes up just one int.
     */
    override fun writeToParcel(out: Parcel, flag: Int) {
        out.writeParcelable(imageRatio, flag)
        if(maxAssetSizeAllowedKbForImage == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeLong(maxAssetSizeAllowedKbForImage)
        }
        if(maxAssetSizeAllowedKbForFile == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeLong(maxAssetSizeAllowedKbForFile)
        }
        // The enum is written by name so createFromParcel can rebuild it with valueOf. assetType
        // is read back with !!, so it must be written non-null, while title may be null.
        out.writeString(assetPickerType.name)
        out.writeString(assetType)
        out.writeString(title)
        // the callback is a singleton, so only a marker is written for it
        out.writeInt(1)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<WelviRaParcel> = ParcelCreator()
    }

    class ParcelCreator : Parcelable.Creator<WelviRaParcel> {
        override fun createFromParcel(parcel: Parcel): WelviRaParcel = parcel.run {
            WelviRaParcel(
                readParcelable(WelviRaParcel::class.java.classLoader),
                if(readInt() == 0) null else readLong(),
                if(readInt() == 0) null else readLong(),
                AssetPickerType.valueOf(readString()!!),
                readString()!!,
                readString()
            ).apply {
                // skip the callback marker
                readInt()
            }
        }

        override fun newArray(size: Int): Array<WelviRaParcel?> = arrayOfNulls(size)
    }
}
