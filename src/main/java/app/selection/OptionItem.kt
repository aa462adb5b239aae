/*
 * Parcelable contract for one selectable option and how it displays.
 */
package app.selection


import android.os.Parcelable

interface OptionItem : Parcelable {
    val id: Any
    val isChecked: Boolean
    val title: String
    val type: DisplayMode
}
