/*
 * Sealed Parcelable marker; in the shown code, only Available and AddedToSchedule implement it.
 */
package app.exhibitor

import android.os.Parcelable

sealed interface AddToScheduleParcelable : Parcelable
