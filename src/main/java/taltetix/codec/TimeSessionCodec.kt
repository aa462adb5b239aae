/*
 * Turns a TimeSession into JSON for a String column and reads it back with the same adapter. If
 * decoding yields null, a RuntimeException is thrown, so callers always get a TimeSession.
 */
package taltetix.codec

import com.squareup.sqldelight.ColumnAdapter

import com.norrovan.taltetix.data.TimeSession
import com.squareup.moshi.JsonAdapter

class TimeSessionCodec(
    private val adapter: JsonAdapter<TimeSession>,
) : ColumnAdapter<TimeSession, String> {
    override fun encode(value: TimeSession): String {
        return adapter.toJson(value)
    }

    override fun decode(databaseValue: String): TimeSession {
        return adapter.fromJson(databaseValue)
            ?: throw RuntimeException("Could not decode TimeSession from databse")
    }
}
