/*
 * Converts DynamicFormRequestNode to and from a JSON object with five keys. Reading accepts keys
 * in any order, skips unknown ones and keeps the last value seen for a repeated key. It insists
 * that id and system are both present and non-null. Writing always emits the keys in the same
 * fixed order.
 */
package com.norrovan.formbuilder

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class DynamicFormRequestNodeJsonAdapter(
  moshi: Moshi
) : JsonAdapter<DynamicFormRequestNode>() {
  /**
   * The position of each name here is the index selectName returns: 0 alias through 4 entityType,
   * and -1 for any other name.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("alias", "id", "system", "value",
      "entityType")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java,
      emptySet(), "alias")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
      emptySet(), "id")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter<Boolean>(Boolean::class.java,
      emptySet(), "system")

  /**
   * The same adapter decodes both value and entityType. Moshi's Any adapter yields maps, lists,
   * strings, booleans or Doubles, so a JSON 5 comes back as 5.0.
   */
  private val nullableAnyAdapter: JsonAdapter<Any?> = moshi.adapter<Any?>(Any::class.java,
      emptySet(), "value")

  override fun fromJson(reader: JsonReader): DynamicFormRequestNode {
    var alias: String? = null
    var id: String? = null
    var system: Boolean? = null
    var value: Any? = null
    var entityType: Any? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(this.options)) {
        0 -> alias = this.nullableStringAdapter.fromJson(reader)
        // An explicit null for id or system fails here with unexpectedNull. A key that is absent
        // altogether is caught after the loop by missingProperty.
        1 -> id = this.stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id",
            reader)
        2 -> system = this.booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("system",
            "system", reader)
        3 -> value = this.nullableAnyAdapter.fromJson(reader)
        4 -> entityType = this.nullableAnyAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return DynamicFormRequestNode(
        alias = alias,
        id = id ?: throw Util.missingProperty("id", "id", reader),
        system = system ?: throw Util.missingProperty("system", "system", reader),
        value = value,
        entityType = entityType
    )
  }

  override fun toJson(writer: JsonWriter, value_: DynamicFormRequestNode?) {
    if (value_ == null) {
      // A null top-level value is refused; callers that need it wrap this adapter with nullSafe().
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("alias")
    this.nullableStringAdapter.toJson(writer, value_.alias)
    writer.name("id")
    this.stringAdapter.toJson(writer, value_.id)
    writer.name("system")
    this.booleanAdapter.toJson(writer, value_.system)
    writer.name("value")
    this.nullableAnyAdapter.toJson(writer, value_.value)
    writer.name("entityType")
    this.nullableAnyAdapter.toJson(writer, value_.entityType)
    writer.endObject()
  }

  override fun toString(): String = buildString(44) {
      append("GeneratedJsonAdapter(").append("DynamicFormRequestNode").append(')') }
}
