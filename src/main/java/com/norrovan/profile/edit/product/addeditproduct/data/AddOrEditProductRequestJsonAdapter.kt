/*
 * Converts AddOrEditProductRequest to and from JSON with Moshi, using a String, a nullable String
 * and an Int adapter that are looked up once in the constructor. Reading walks the object key by
 * key and stores values in nullable locals. It builds the request only after the whole object is
 * consumed, so the required properties can be checked together at the end. Writing emits all five
 * keys in a fixed order.
 */
package com.norrovan.profile.edit.product.addeditproduct.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class AddOrEditProductRequestJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<AddOrEditProductRequest>() {
  /**
   * selectName returns a matched key's position in this list, and the branches in fromJson match
   * on it: "id" is 0 and "uiVersion" is 4. Names and branches must be reordered together.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id",
      "registrationParticipantId", "productProfileFormId", "programOrganizationId", "uiVersion")

  private val nullableStringAdapter: JsonAdapter<String?>

  private val stringAdapter: JsonAdapter<String>

  private val intAdapter: JsonAdapter<Int>

  init {
    val emptySet = emptySet<Annotation>()
    // Adapters are shared by type, so nullableStringAdapter also reads productProfileFormId and
    // stringAdapter also reads programOrganizationId. The name argument only labels lookup errors.
    nullableStringAdapter = moshi.adapter(String::class.java, emptySet, "id")

    stringAdapter = moshi.adapter(String::class.java, emptySet, "registrationParticipantId")

    intAdapter = moshi.adapter(Int::class.java, emptySet, "uiVersion")
  }

  override fun fromJson(reader: JsonReader): AddOrEditProductRequest {
    var id: String? = null
    var registrationParticipantId: String? = null
    var productProfileFormId: String? = null
    var programOrganizationId: String? = null
    var uiVersion: Int? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        // An explicit null and an absent "id" both leave id null, so the two cases cannot be told
        // apart. A repeated key overwrites the earlier value.
        0 -> id = nullableStringAdapter.fromJson(reader)
        1 -> registrationParticipantId = stringAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("registrationParticipantId",
                "registrationParticipantId", reader)
        2 -> productProfileFormId = nullableStringAdapter.fromJson(reader)
        3 -> programOrganizationId = stringAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("programOrganizationId", "programOrganizationId", reader)
        4 -> uiVersion = intAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("uiVersion", "uiVersion", reader)
      }
    }
    reader.endObject()
    // Absence can only be known once the object is fully read, so an absent
    // registrationParticipantId, programOrganizationId or uiVersion throws Util.missingProperty
    // here. A present null for registrationParticipantId or programOrganizationId was already
    // rejected inside the loop.
    return AddOrEditProductRequest(
        id = id,
        registrationParticipantId = registrationParticipantId ?: throw
            Util.missingProperty("registrationParticipantId", "registrationParticipantId", reader),
        productProfileFormId = productProfileFormId,
        programOrganizationId = programOrganizationId ?: throw
            Util.missingProperty("programOrganizationId", "programOrganizationId", reader),
        uiVersion = uiVersion ?: throw Util.missingProperty("uiVersion", "uiVersion", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: AddOrEditProductRequest?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    // For a null id, the name is followed by a null value, which the writer emits or drops
    // according to its serializeNulls setting.
    nullableStringAdapter.toJson(writer, value.id)
    writer.name("registrationParticipantId")
    stringAdapter.toJson(writer, value.registrationParticipantId)
    writer.name("productProfileFormId")
    nullableStringAdapter.toJson(writer, value.productProfileFormId)
    writer.name("programOrganizationId")
    stringAdapter.toJson(writer, value.programOrganizationId)
    writer.name("uiVersion")
    intAdapter.toJson(writer, value.uiVersion)
    writer.endObject()
  }

  /**
   * The capacity 45 is the exact result length: 21 characters of "GeneratedJsonAdapter(", 23 of
   * the class name and 1 for ")".
   */
  public override fun toString(): String = buildString(45) {
      append("GeneratedJsonAdapter(").append("AddOrEditProductRequest").append(')') }
}
