/*
 * Reads and writes AttendeeAndOrgListResponse as a JSON object with organizations and pageCount.
 * fromJson matches keys through options, delegates each value to an adapter fetched in the
 * constructor and skips unknown keys. It then builds the response only if both keys were present
 * with non-null values. toJson writes both keys in fixed order and rejects a null value.
 */
package com.norrovan.attendees.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class AttendeeAndOrgListResponseJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<AttendeeAndOrgListResponse>() {
  private val options: JsonReader.Options = JsonReader.Options.of("organizations", "pageCount")

  /**
   * The generic type is built at runtime with Types so Moshi can resolve an adapter for List of
   * OrganizationData elements.
   */
  private val organizationsAdapter: JsonAdapter<List<OrganizationData>> =
      moshi.adapter(Types.newParameterizedType(List::class.java,
      OrganizationData::class.javaObjectType), emptySet(), "organizations")

  private val pageCountAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java,
      emptySet(), "pageCount")

  public override fun fromJson(reader: JsonReader): AttendeeAndOrgListResponse {
    var organizations: List<OrganizationData>? = null
    var pageCount: Int? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An empty array is accepted; only JSON null fails, with the name given twice as both
        // Kotlin property and JSON key.
        0 -> organizations = organizationsAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("organizations", "organizations", reader)

        1 -> pageCount = pageCountAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("pageCount", "pageCount", reader)

        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // For example, input holding only organizations reaches this point with pageCount null and
    // throws a missing-property error for pageCount.
    return AttendeeAndOrgListResponse(
        organizations = organizations ?: throw Util.missingProperty("organizations",
            "organizations", reader),
        pageCount = pageCount ?: throw Util.missingProperty("pageCount", "pageCount", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value: AttendeeAndOrgListResponse?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("organizations")
    organizationsAdapter.toJson(writer, value.organizations)
    writer.name("pageCount")
    pageCountAdapter.toJson(writer, value.pageCount)
    writer.endObject()
  }

  public override fun toString(): String = buildString(48) {
      append("GeneratedJsonAdapter(").append("AttendeeAndOrgListResponse").append(')') }
}
