/*
 * Holds one menu action and exposes it as a MenuItem. Several MenuItem properties read fields with
 * other names: priority reads bgColor, count reads titleColor, and badgeCount reads iconColor. It
 * is Parcelable by hand, so the Parcel constructor must read fields in exactly the order
 * writeToParcel writes them. Booleans travel as 0/1 ints, and the nullable map travels as a
 * presence flag followed by its entries.
 */
package dashboard

import android.os.Parcel
import android.os.Parcelable
import app.navigation.MenuItem

/**
 * Container for dashboard action item data
 */
data class MoreActionTypeImpl(
    override val icon: Int,
    val iconColor: Int,
    override val title: String,
    val titleColor: Int,
    val subTitle: String,
    val showInfo: Boolean,
    val order: Int,
    val metaData: Map<String, String>?,
    override val id: Any,
    val clickSupported: Boolean,
    val bgColor: Int
) : MenuItem, Parcelable {
    override val subtitle: String get() = subTitle
    override val priority: Int get() = bgColor
    override val count: Int get() = titleColor
    override val isSelectable: Boolean get() = showInfo
    override val isVisible: Boolean get() = clickSupported
    override val badgeCount: Int get() = iconColor
    override val extras: Map<String, Any?> get() = metaData.orEmpty()

    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readInt(),
        parcel.readString()!!,
        parcel.readInt(),
        parcel.readString()!!,
        parcel.readInt() != 0,
        parcel.readInt(),
        kotlin.run {
            // A 0 flag means the map was null. Otherwise its size follows, then that many key and
            // value strings; for example, {"a"→"x"} is written as 1, 1, "a", "x".
            if (parcel.readInt() == 0) null
            else {
                val size = parcel.readInt()
                // A LinkedHashMap keeps the entries in the order they were written.
                LinkedHashMap<String, String>(size).apply {
                    repeat(size) {
                        put(parcel.readString()!!, parcel.readString()!!)
                    }
                }
            }
        },
        parcel.readValue(MoreActionTypeImpl::class.java.classLoader)!!,
        parcel.readInt() != 0,
        parcel.readInt()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(icon)
        parcel.writeInt(iconColor)
        parcel.writeString(title)
        parcel.writeInt(titleColor)
        // subtitle returns subTitle, so this writes the same value the constructor reads back into
        // subTitle.
        parcel.writeString(subtitle)
        parcel.writeInt(if (showInfo) 1 else 0)
        parcel.writeInt(order)
        metaData?.let {
            parcel.writeInt(1)
            parcel.writeInt(it.size)
            it.forEach { (k, v) ->
                parcel.writeString(k)
                parcel.writeString(v)
            }
        } ?: parcel.writeInt(0)
        // writeValue stores a type tag with the value, so id must be a type Parcel can write;
        // reading it back uses this class's class loader.
        parcel.writeValue(id)
        parcel.writeInt(if (clickSupported) 1 else 0)
        parcel.writeInt(bgColor)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<MoreActionTypeImpl> {
        override fun createFromParcel(parcel: Parcel): MoreActionTypeImpl =
            MoreActionTypeImpl(parcel)

        override fun newArray(size: Int): Array<MoreActionTypeImpl?> = arrayOfNulls(size)
    }
}
