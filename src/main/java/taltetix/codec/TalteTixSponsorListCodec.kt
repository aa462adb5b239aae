/*
 * Stores a list of TalteTixSponsorData, whose elements may be null, as JSON in a String column.
 * Each call fetches the Moshi adapter for the given ParameterizedType, and a null decode result
 * for the whole list throws a RuntimeException.
 */
package taltetix.codec

import com.squareup.sqldelight.ColumnAdapter

import com.norrovan.taltetix.data.TalteTixSponsorData
import com.squareup.moshi.Moshi
import java.lang.reflect.ParameterizedType

class TalteTixSponsorListCodec(
    private val adapter: Moshi,
    private val type: ParameterizedType,
) : ColumnAdapter<List<TalteTixSponsorData?>, String> {

    override fun encode(value: List<TalteTixSponsorData?>): String {
        return adapter.adapter<List<TalteTixSponsorData?>>(type).toJson(value)
    }

    override fun decode(databaseValue: String): List<TalteTixSponsorData?> {
        return adapter.adapter<List<TalteTixSponsorData?>>(type).fromJson(databaseValue)
            ?: throw RuntimeException("Could not decode sponsor data")
    }
}
