/*
 * Parcelable pair of speaker and event ids passed between screens.
 */
package sysanex

import app.ui.state.ParcelableBase
import kotlinx.parcelize.Parcelize

@Parcelize
data class SysaNexParcel(
    val speakerId: String,
    val eventId: String
) : ParcelableBase()
