/*
 * Parcelable pair of UTC millisecond instants, timeFrom and timeTo, converted to and from JSON by
 * its Moshi adapter.
 */
package com.norrovan.acceptreject.meetings.data.remote

import android.os.Parcelable
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize
import time.UtcDateTimeMillis

@Parcelize
@JsonClass(generateAdapter = true)
data class TimeFromToWrapper(val timeFrom: UtcDateTimeMillis,
                         val timeTo: UtcDateTimeMillis) : Parcelable
