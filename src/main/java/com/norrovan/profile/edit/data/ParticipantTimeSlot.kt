/*
 * Models one participant time slot as an immutable FormItem whose timeBound and isHidden read time
 * and selected; callers must keep the instance that setVisible returns.
 */
package com.norrovan.profile.edit.data

import com.norrovan.core.classes.TimeBound
import com.squareup.moshi.JsonClass
import app.profile.forms.FormItem

@JsonClass(generateAdapter = true)
data class ParticipantTimeSlot(
    override val id: String,
    val selected: Boolean,
    val time: TimeBound
) : FormItem {

    // Returns a copy with the given selection state.
    override fun setVisible(value: Boolean): FormItem =
        copy(selected = value)

    override val timeBound: TimeBound
        get() = time
    override val isHidden: Boolean
        get() = selected
}
