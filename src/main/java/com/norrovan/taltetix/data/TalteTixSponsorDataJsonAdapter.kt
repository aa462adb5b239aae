/*
 * Converts TalteTixSponsorData to and from a JSON object, passing the nested sponsorOrganization
 * object to whatever adapter Moshi supplies for SponsorOrganizationDetail. fromJson gathers each
 * known key into a nullable local and skips unknown keys. After the object closes it requires id,
 * sponsorName, displayOrder and sponsorOrganization, leaving title null when absent. With no
 * defaults to honour, the plain constructor is used directly, and toJson writes all five keys in a
 * fixed order.
 */
package com.norrovan.taltetix.data

import com.squareup.moshi.internal.Util
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

public class TalteTixSponsorDataJsonAdapter(moshi: Moshi) :
  JsonAdapter<TalteTixSponsorData>() {
  /**
   * Key order gives the selectName indexes 0 to 4 that the when branches in fromJson rely on.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "title", "sponsorName",
      "displayOrder", "sponsorOrganization")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "id")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "title")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(),
      "displayOrder")

  /**
   * Resolved once per adapter instance. Errors inside the nested object surface from this adapter
   * while key 4 is being read.
   */
  private val sponsorOrganizationAdapter: JsonAdapter<SponsorOrganizationDetail> =
      moshi.adapter(SponsorOrganizationDetail::class.java, emptySet(), "sponsorOrganization")

  override fun toString(): String = buildString(44) {
      append("GeneratedJsonAdapter(").append("TalteTixSponsorData").append(')')
    }

  override fun fromJson(reader: JsonReader): TalteTixSponsorData {
    var id: String? = null
    var title: String? = null
    var sponsorName: String? = null
    var displayOrder: Int? = null
    var sponsorOrganization: SponsorOrganizationDetail? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // An explicit JSON null fails immediately through unexpectedNull for every key except title,
      // and a repeated key keeps its last value.
      when (reader.selectName(options)) {
        0 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id",
            "id", reader)
        // The nullable adapter lets title be null whether the key is missing or given as null.
        1 -> title = nullableStringAdapter.fromJson(reader)
        2 -> sponsorName = stringAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("sponsorName", "sponsorName", reader)
        3 -> displayOrder = intAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("displayOrder", "displayOrder", reader)
        // Reads the whole nested object in place, leaving the reader positioned at the next key of
        // this object.
        4 -> sponsorOrganization = sponsorOrganizationAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("sponsorOrganization", "sponsorOrganization",
            reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Missing keys are reported only here, after endObject. The first absent one in parameter
    // order throws, naming both the property and its JSON key.
    return TalteTixSponsorData(
        id = id ?: throw Util.missingProperty("id", "id", reader),
        title = title,
        sponsorName = sponsorName ?: throw Util.missingProperty("sponsorName",
            "sponsorName", reader),
        displayOrder = displayOrder ?: throw Util.missingProperty("displayOrder",
            "displayOrder", reader),
        sponsorOrganization = sponsorOrganization ?:
            throw Util.missingProperty("sponsorOrganization", "sponsorOrganization",
            reader)
    )
  }

  /**
   * Writes keys in declaration order and passes the nested organization to its own adapter, which
   * therefore must handle a non-null value.
   */
  override fun toJson(writer: JsonWriter, value_: TalteTixSponsorData?) {
    if (value_ == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value_.id)
    writer.name("title")
    nullableStringAdapter.toJson(writer, value_.title)
    writer.name("sponsorName")
    stringAdapter.toJson(writer, value_.sponsorName)
    writer.name("displayOrder")
    intAdapter.toJson(writer, value_.displayOrder)
    writer.name("sponsorOrganization")
    sponsorOrganizationAdapter.toJson(writer, value_.sponsorOrganization)
    writer.endObject()
  }
}
