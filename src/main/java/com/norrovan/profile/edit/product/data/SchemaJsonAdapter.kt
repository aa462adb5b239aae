/*
 * Converts Schema, an id plus a list of form elements, to and from JSON. fromJson walks the
 * object, storing "id" and "profile" and skipping any other key, then requires both when building
 * the Schema. toJson always writes both keys, with id first.
 */
package com.norrovan.profile.edit.product.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import app.form.FormElement2

public class SchemaJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<Schema>() {
  /**
   * "id" is index 0 and "profile" is index 1 in the when below.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "profile")

  private val stringAdapter: JsonAdapter<String>

  private val profileAdapter: JsonAdapter<List<FormElement2<*>>>

  init {
    val emptySet = emptySet<Annotation>()
    stringAdapter = moshi.adapter(String::class.java, emptySet, "id")

    // Profile elements are resolved through Moshi's adapter for FormElement2 with an unbounded type
    // argument, so element types depend on what is registered there.
    profileAdapter = moshi.adapter(Types.newParameterizedType(List::class.java,
        Types.newParameterizedType(FormElement2::class.java, Types.subtypeOf(Any::class.java))),
        emptySet, "profile")
  }

  override fun fromJson(reader: JsonReader): Schema {
    var id: String? = null
    var profile: List<FormElement2<*>>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        // A JSON null for either key throws Util.unexpectedNull right away, and a repeated key
        // keeps its last value.
        0 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        1 -> profile = profileAdapter.fromJson(reader) ?: throw Util.unexpectedNull("profile",
            "profile", reader)
      }
    }
    reader.endObject()
    // With "profile" absent, for example {"id":"s1"}, Util.missingProperty throws for "profile".
    // With both keys absent, the error names "id", since arguments are checked in order.
    return Schema(
        id = id ?: throw Util.missingProperty("id", "id", reader),
        profile = profile ?: throw Util.missingProperty("profile", "profile", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: Schema?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value.id)
    writer.name("profile")
    // Elements are written by the same FormElement2 adapter that is used for reading.
    profileAdapter.toJson(writer, value.profile)
    writer.endObject()
  }

  /**
   * 28 = 21 characters of prefix + 6 of "Schema" + 1 for ")".
   */
  public override fun toString(): String = buildString(28) {
      append("GeneratedJsonAdapter(").append("Schema").append(')') }
}
