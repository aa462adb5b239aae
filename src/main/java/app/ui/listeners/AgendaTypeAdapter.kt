package app.ui.listeners

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.parcelize.RawValue

/**
 * A platform enum value: the decoded [value], the [key] it was sent as, and the [label] the
 * platform constants give for that key. Parcelable, so the participations that hold one can be
 * parcelled.
 */
@Parcelize
data class AgendaTypeAdapter<T>(val value: @RawValue T, val key: String, val label: String) : Parcelable
