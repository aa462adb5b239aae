/*
 * Stores an AgendaTypeAdapter in a database column as its key string and rebuilds it on read,
 * decoding the enum through Moshi and attaching a label resolved from the annotation's paths.
 */
package app.adapters

import app.ui.listeners.AgendaTypeAdapter
import com.squareup.sqldelight.ColumnAdapter
import com.norrovan.di.DatabaseJsonEnumBridge
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import taltetix.codec.PathsAnnotation
import kotlin.reflect.KClass
import staticdata.TextResolver

class PlatformEnumAdapter<T : Enum<T>>(
    private val constantEnum: PathsAnnotation,
    kClass: KClass<T>,
    private val platformConstantProvider: TextResolver,
    moshi: Moshi,
) : ColumnAdapter<AgendaTypeAdapter<T>, String> {

    private val bridgeAdapter: JsonAdapter<DatabaseJsonEnumBridge<T>> = moshi.adapter(
        Types.newParameterizedType(DatabaseJsonEnumBridge::class.java, kClass.java)
    )

    override fun encode(value: AgendaTypeAdapter<T>): String {
        return value.key
    }

    override fun decode(s: String): AgendaTypeAdapter<T> {
        // Wrapping the column text in a JSON object reuses the bridge's enum decoding; for s =
        // "TALK" the adapter parses {"value": "TALK"} and takes bridge.value.
        val bridge = bridgeAdapter.fromJson("{\"value\": \"$s\"}")!!
        val text = platformConstantProvider.joinWithSeparator(constantEnum.paths, s)
        return AgendaTypeAdapter(
            value = bridge.value,
            key = s,
            label = text,
        )
    }
}
