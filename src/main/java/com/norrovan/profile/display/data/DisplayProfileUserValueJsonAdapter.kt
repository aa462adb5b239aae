/*
 * Serializes DisplayProfileUserValue<T> for one concrete T, writing userValue under the JSON key
 * value and resource under resource. The adapter for T comes from the type argument passed to the
 * constructor, so each parameterization needs its own adapter instance.
 */
package com.norrovan.profile.display.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Type

class DisplayProfileUserValueJsonAdapter<T>(
  moshi: Moshi,
  types: Array<Type>,
) : JsonAdapter<DisplayProfileUserValue<T>>() {
  init {
    // Moshi passes the type arguments of the requested type. Exactly one is needed for T;
    // otherwise construction fails with IllegalArgumentException.
    require(types.size == 1) {
        "TypeVariable mismatch: Expecting 1 type for generic type variables [T], but received ${types.size}"
    }
  }

  private val options: JsonReader.Options = JsonReader.Options.of("value", "resource")

  /**
   * Built from types[0], the resolved T, so DisplayProfileUserValue<String> gets Moshi's String
   * adapter.
   */
  private val userValueAdapter: JsonAdapter<T> = moshi.adapter(types[0], emptySet(), "userValue")

  private val resourceAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "resource")

  override fun toJson(writer: JsonWriter, value: DisplayProfileUserValue<T>?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("value")
    userValueAdapter.toJson(writer, value.userValue)
    writer.name("resource")
    resourceAdapter.toJson(writer, value.resource)
    writer.endObject()
  }

  override fun fromJson(reader: JsonReader): DisplayProfileUserValue<T> {
    var userValue: T? = null
    var resource: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          userValue = userValueAdapter.fromJson(reader)
        }
        1 -> {
          // Because resource is nullable, an explicit JSON null and an absent key both leave it
          // null.
          resource = resourceAdapter.fromJson(reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return DisplayProfileUserValue<T>(
        userValue = userValue as T,
        resource = resource
    )
  }

  /**
   * The capacity of 45 matches the result's length: 21 + 23 + 1.
   */
  override fun toString(): String = buildString(45) {
      append("GeneratedJsonAdapter(").append("DisplayProfileUserValue").append(')') }
}
