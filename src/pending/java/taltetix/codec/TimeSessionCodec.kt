package taltetix.codec

import com.norrovan.taltetix.data.TimeSession
import com.squareup.moshi.JsonAdapter

class TimeSessionCodec(
    private val adapter: JsonAdapter<TimeSession>,
) : tr.a_2<TimeSession, String> {
    override fun a(value: TimeSession): String {
        return adapter.toJson(value)
    }

    /**
     * Null decoding results throw, so a TimeSession is never returned as null.
     */
    override fun b(databaseValue: String): TimeSession {
        return adapter.fromJson(databaseValue)
            ?: throw RuntimeException("Could not decode TimeSession from databse")
    }
}
