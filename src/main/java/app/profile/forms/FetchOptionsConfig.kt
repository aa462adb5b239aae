/*
 * Holds where a picker's options come from and which ones are selected, and carries that state
 * through a Parcel. OnlineOptionsConfig keeps only the selection plus an optional AgendaSource and
 * FieldRenderSubType, while OfflineOptionsConfig also keeps the full option list.
 * withSelectedOptions returns a copy with a new selection and leaves the other fields unchanged.
 * Each variant writes its own Parcel layout by hand, and its creator reads the fields back in the
 * same order, so a writer and its creator must change together.
 */
package app.profile.forms

import kotlinx.parcelize.parcelableCreator
import android.os.Parcel
import android.os.Parcelable
import app.callbacks2.writeSizeAndIterator
import app.di.FieldRenderSubType
import app.event.model.AgendaSource
import app.form.ProfileNodeOption

sealed interface FetchOptionsConfig : Parcelable {

    val selectedOptions: List<ProfileNodeOption>

    fun withSelectedOptions(newSelectedOptions: List<ProfileNodeOption>): FetchOptionsConfig

    data class OnlineOptionsConfig(
            override val selectedOptions: List<ProfileNodeOption>,
            val contextEntityType: AgendaSource?,
            val renderSubType: FieldRenderSubType?
    ) : FetchOptionsConfig {

        /**
         * copy keeps contextEntityType and renderSubType as they are.
         */
        override fun withSelectedOptions(newSelectedOptions: List<ProfileNodeOption>): FetchOptionsConfig {
            return copy(selectedOptions = newSelectedOptions)
        }

        /**
         * A result of 0 means the contents hold no file descriptors.
         */
        override fun describeContents(): Int { return 0 }

        override fun writeToParcel(out: Parcel, flags: Int) {
            // Writes the list size and yields the items still to be written
            val iterator = writeSizeAndIterator(selectedOptions, out)
            // Each item uses its own writeToParcel, which must match the layout that
            // parcelableCreator<ProfileNodeOption> reads back.
            while (iterator.hasNext()) {
                iterator.next().writeToParcel(out, flags)
            }
            // A 0 flag stands for null, and 1 is followed by the name. For a null value only the
            // int 0 is written, and the reader then skips reading a string.
            if ( contextEntityType == null )
                out.writeInt(0)
            else {
                out.writeInt(1)
                // The enum is stored by its name, and valueOf throws on reading if no constant has
                // that name.
                out.writeString(contextEntityType.name)
            }

            if ( renderSubType == null )
                out.writeInt(0)
            else {
                out.writeInt(1)
                out.writeString(renderSubType.name)
            }
        }

        class OnlineOptionsCreator : Parcelable.Creator<OnlineOptionsConfig> {

            override fun createFromParcel(parcel: Parcel): OnlineOptionsConfig {
                // The size that writeSizeAndIterator wrote comes first. For example, two options
                // give the int 2, followed by two items.
                val count = parcel.readInt()
                val selectedOptions = ArrayList<ProfileNodeOption>(count)
                for (i in 0 until count) {
                    selectedOptions.add(parcelableCreator<ProfileNodeOption>().createFromParcel(parcel))
                }
                val contextEntityType = parcel.readInt().let {
                    // When the flag is 1 a string was always written, which the !! relies on.
                    if ( it == 0 ) null else AgendaSource.valueOf(parcel.readString()!!)
                }
                val renderSubType = parcel.readInt().let {
                    if ( it == 0 ) null else FieldRenderSubType.valueOf(parcel.readString()!!)
                }
                return OnlineOptionsConfig(selectedOptions, contextEntityType, renderSubType)
            }

            override fun newArray(size: Int): Array<OnlineOptionsConfig?> = arrayOfNulls(size)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<OnlineOptionsConfig> = OnlineOptionsCreator()
        }
    }

    data class OfflineOptionsConfig(
            val options: List<ProfileNodeOption>,
            override val selectedOptions: List<ProfileNodeOption>
    ) : FetchOptionsConfig {

        override fun withSelectedOptions(newSelectedOptions: List<ProfileNodeOption>): FetchOptionsConfig {
            return copy(selectedOptions = newSelectedOptions)
        }

        override fun describeContents(): Int { return 0 }

        override fun writeToParcel(out: Parcel, flags: Int) {
            // The full list is written before the selection, and createFromParcel reads them in
            // that same order.
            val optionsIterator = writeSizeAndIterator(options, out)
            while (optionsIterator.hasNext()) {
                optionsIterator.next().writeToParcel(out, flags)
            }
            val selectedIterator = writeSizeAndIterator(selectedOptions, out)
            while (selectedIterator.hasNext()) {
                selectedIterator.next().writeToParcel(out, flags)
            }
        }

        class OfflineOptionsCreator : Parcelable.Creator<OfflineOptionsConfig> {

            override fun createFromParcel(parcel: Parcel): OfflineOptionsConfig {
                // For example, with 3 options and 1 selected, the reader takes 3, reads three
                // items, then takes 1 and reads one item.
                val optionsCount = parcel.readInt()
                val options = ArrayList<ProfileNodeOption>(optionsCount)
                for (i in 0 until optionsCount) {
                    options.add(parcelableCreator<ProfileNodeOption>().createFromParcel(parcel))
                }
                val selectedCount = parcel.readInt()
                val selectedOptions = ArrayList<ProfileNodeOption>(selectedCount)
                for (i in 0 until selectedCount) {
                    selectedOptions.add(parcelableCreator<ProfileNodeOption>().createFromParcel(parcel))
                }
                return OfflineOptionsConfig(options, selectedOptions)
            }

            override fun newArray(size: Int): Array<OfflineOptionsConfig?> = arrayOfNulls(size)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<OfflineOptionsConfig> = OfflineOptionsCreator()
        }
    }
}
