package taltetix.codec

import com.norrovan.taltetix.data.Location
import com.squareup.moshi.JsonAdapter

class LocationCodec(
    private val adapter: JsonAdapter<Location>,
) : tr.a_2<Location, String> {
    override fun a(value: Location): String {
        return adapter.toJson(value)
    }

    /**
     * A database value that decodes to null throws instead of returning null.
     */
    override fun b(databaseValue: String): Location {
        return adapter.fromJson(databaseValue)
            ?: throw RuntimeException("Could not decode Location from database")
    }
}
