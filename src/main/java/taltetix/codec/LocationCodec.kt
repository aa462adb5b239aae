/*
 * Stores a Location in a String column as JSON through the given Moshi adapter. On decode, if the
 * adapter yields null, a RuntimeException is thrown, so a Location is always returned.
 */
package taltetix.codec

import com.squareup.sqldelight.ColumnAdapter

import com.norrovan.taltetix.data.Location
import com.squareup.moshi.JsonAdapter

class LocationCodec(
    private val adapter: JsonAdapter<Location>,
) : ColumnAdapter<Location, String> {
    override fun encode(value: Location): String {
        return adapter.toJson(value)
    }

    override fun decode(databaseValue: String): Location {
        return adapter.fromJson(databaseValue)
            ?: throw RuntimeException("Could not decode Location from database")
    }
}
