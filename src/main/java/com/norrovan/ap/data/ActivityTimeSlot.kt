/*
 * A time slot with an id and a TimeBound. Two slots are equal only when both fields are equal, and
 * hashCode is built from the same two fields, so slots work as set members and map keys.
 */
package com.norrovan.ap.data

import com.norrovan.core.classes.TimeBound
import com.squareup.moshi.JsonClass
import java.io.Serializable

@JsonClass(generateAdapter = true)
class ActivityTimeSlot(
    val id:String,
    val time: TimeBound,

    ) : Serializable{

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ActivityTimeSlot) return false

        if (id != other.id) return false
        if (time != other.time) return false

        return true
    }

    override fun hashCode(): Int {
        var result = id.hashCode()
        // This 31-based combination uses exactly the fields that equals compares, which keeps
        // equal slots producing equal hashes.
        result = 31 * result + time.hashCode()
        return result
    }

    override fun toString(): String {
        return "ActivityTimeSlot(id=$id, time=$time)"
    }
}
