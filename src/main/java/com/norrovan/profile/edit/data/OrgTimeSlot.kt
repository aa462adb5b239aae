/*
 * Holds one time slot parsed from JSON, with the JSON id key stored in timeSlotRepCountEntityId,
 * and adapts it to FormItem: id returns timeSlotId, isHidden returns selected, and setVisible
 * returns a copy with selected replaced by the argument.
 */
package com.norrovan.profile.edit.data

import app.profile.forms.FormItem
import com.norrovan.core.classes.TimeBound
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class OrgTimeSlot(
    @Json(name = "id")
    val timeSlotRepCountEntityId: String?,
    val selected: Boolean,
    val time: TimeBound,
    val availableMeetingRepCount: Int?,
    val timeSlotId: String,
    val uiVersion: Int?,
) : FormItem {
    override fun setVisible(visible: Boolean): FormItem = copy(selected = visible)
    override val timeBound: TimeBound
        get() = time
    override val id: String
        get() = timeSlotId
    override val isHidden: Boolean
        get() = selected
}
