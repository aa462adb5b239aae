/*
 * Stores a List<String> as JSON in a String column. Each call looks up the Moshi adapter for the
 * given ParameterizedType, so that type must describe a list of strings, and a null decode result
 * throws.
 */
package taltetix.codec

import com.squareup.sqldelight.ColumnAdapter

import com.squareup.moshi.Moshi
import java.lang.reflect.ParameterizedType

class StringListCodec(
    private val adapter: Moshi,
    private val type: ParameterizedType,
) : ColumnAdapter<List<String>, String> {

    override fun encode(value: List<String>): String {
        return adapter.adapter<List<String>>(type).toJson(value)
    }

    override fun decode(databaseValue: String): List<String> {
        return adapter.adapter<List<String>>(type).fromJson(databaseValue)
            ?: throw RuntimeException("Could not decode sponsor data")
    }
}
