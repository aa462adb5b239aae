package app.form

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class ProfileNodeOption(
    val id: String,
    val name: String,
    val displayOrder: Int = 1,
    val imageIconUrl: String? = null,
    val parent: ProfileNodeOption? = null,
) : Parcelable {
    /** The option's name, as the single-select field shows it. */
    val text: String get() = name
}
