/*
 * Session with an id, a name, a TimeBound span and a list of slot items of any FormItem subtype T.
 */
package com.norrovan.profile.edit.data

import com.norrovan.core.classes.TimeBound
import com.squareup.moshi.JsonClass
import app.profile.forms.FormItem

@JsonClass(generateAdapter = true)
data class TimeSession<T : FormItem>(
    val id: String,
    val name: String,
    val time: TimeBound,
    val timeSlots: List<T>,
)
