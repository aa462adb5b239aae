package adapters

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter

/**
 * JSON adapter of an enum by constant name: a name the enum lacks reads as [fallback]; a value is
 * written as its name.
 */
abstract class EnumJsonAdapter<T : Enum<T>>(
    private val enumType: Class<T>,
    private val fallback: T,
) : JsonAdapter<T>() {

    override fun fromJson(reader: JsonReader): T? {
        val name = reader.nextString()
        return enumType.enumConstants?.firstOrNull { it.name == name } ?: fallback
    }

    override fun toJson(writer: JsonWriter, value: T?) {
        writer.value(value?.name)
    }
}
