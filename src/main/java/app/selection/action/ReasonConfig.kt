/*
 * Parcelable reason settings in two variants: Editable adds info copy and a mandatory flag,
 * NonEditable adds an optional noReasonCopy.
 */
package app.selection.action

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

sealed interface ReasonConfig : Parcelable {
    val reasonText: String?
    val reasonLabel: String?

    @Parcelize
    data class Editable(
        override val reasonText: String?,
        override val reasonLabel: String?,
        val reasonInfoCopy: String,
        val reasonMandatory: Boolean
    ) : ReasonConfig

    @Parcelize
    data class NonEditable(
        override val reasonText: String?,
        override val reasonLabel: String?,
        val noReasonCopy: String?,
    ) : ReasonConfig
}
