package taltetix.codec

import com.norrovan.taltetix.data.TalteTixMetaData
import com.squareup.moshi.JsonAdapter

class TalteTixMetaDataCodec(
    private val adapter: JsonAdapter<TalteTixMetaData>,
) : tr.a_2<TalteTixMetaData, String> {
    override fun a(value: TalteTixMetaData): String {
        return adapter.toJson(value)
    }

    /**
     * A null result from the adapter, as for a JSON "null" string, becomes a RuntimeException
     * rather than a null value.
     */
    override fun b(databaseValue: String): TalteTixMetaData {
        return adapter.fromJson(databaseValue)
            ?: throw RuntimeException("Could not decode TimeSession from databse")
    }
}
