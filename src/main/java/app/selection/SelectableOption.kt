package app.selection

import android.os.Parcelable

/**
 * One option of the option selector screen.
 */
interface SelectableOption : Parcelable {
    val id: Any
    val title: String
    fun isSelected(): Boolean
    val displayMode: DisplayMode
}
