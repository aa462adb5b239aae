/*
 * Saves a TimeBound in a String column as JSON through the given adapter. On decode, if the
 * adapter yields null, a RuntimeException is thrown, so a TimeBound is always returned.
 */
package taltetix.codec

import com.squareup.sqldelight.ColumnAdapter

import com.norrovan.core.classes.TimeBound
import com.squareup.moshi.JsonAdapter

class TimeBoundCodec(
    private val adapter: JsonAdapter<TimeBound>,
) : ColumnAdapter<TimeBound, String> {
    override fun encode(value: TimeBound): String {
        return adapter.toJson(value)
    }

    override fun decode(databaseValue: String): TimeBound {
        return adapter.fromJson(databaseValue)
            ?: throw RuntimeException("Could not decode TimeBound from database")
    }
}
