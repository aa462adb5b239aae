/*
 * Turns TalteTixMetaData into a JSON string and back for a String column, using the given adapter.
 * If decoding yields null, a RuntimeException is thrown instead of returning null.
 */
package taltetix.codec

import com.squareup.sqldelight.ColumnAdapter

import com.norrovan.taltetix.data.TalteTixMetaData
import com.squareup.moshi.JsonAdapter

class TalteTixMetaDataCodec(
    private val adapter: JsonAdapter<TalteTixMetaData>,
) : ColumnAdapter<TalteTixMetaData, String> {
    override fun encode(value: TalteTixMetaData): String {
        return adapter.toJson(value)
    }

    override fun decode(databaseValue: String): TalteTixMetaData {
        return adapter.fromJson(databaseValue)
            ?: throw RuntimeException("Could not decode TimeSession from databse")
    }
}
