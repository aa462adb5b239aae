/*
 * Maps ProfileProductListResponse to and from JSON. Each of its four properties has its own
 * adapter obtained from Moshi in the constructor. Products and schema are therefore parsed by
 * whatever adapters Moshi supplies for Product and Schema, and one malformed product fails the
 * whole response. Reading collects the four values while walking the object and builds the
 * response only after endObject. Writing emits the four keys in declaration order.
 */
package com.norrovan.profile.edit.product.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import app.ui.CompletionState

public class ProfileProductListResponseJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<ProfileProductListResponse>() {
  /**
   * Indices 0 to 3 of these names are matched by the when branches in fromJson, so this order and
   * the branches must change together.
   */
  private val options: JsonReader.Options =
      JsonReader.Options.of("programOrganizationId", "products",
      "productActivityStatus", "schema")

  private val stringAdapter: JsonAdapter<String>

  private val productsAdapter: JsonAdapter<List<Product>>

  private val productActivityStatusAdapter: JsonAdapter<CompletionState>

  private val schemaAdapter: JsonAdapter<Schema>

  init {
    val emptySet = emptySet<Annotation>()
    stringAdapter = moshi.adapter(String::class.java, emptySet, "programOrganizationId")

    // The list adapter reads every element with Moshi's adapter for Product, so an error in any
    // single element aborts the list.
    productsAdapter = moshi.adapter(Types.newParameterizedType(List::class.java, Product::class.java),
        emptySet(), "products")

    // The accepted JSON form of the status is whatever Moshi's adapter for CompletionState reads.
    // An unreadable value fails the response.
    productActivityStatusAdapter = moshi.adapter(CompletionState::class.java, emptySet(),
        "productActivityStatus")

    schemaAdapter = moshi.adapter(Schema::class.java, emptySet(), "schema")
  }

  override fun fromJson(reader: JsonReader): ProfileProductListResponse {
    var programOrganizationId: String? = null
    var products: List<Product>? = null
    var productActivityStatus: CompletionState? = null
    var schema: Schema? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        0 -> programOrganizationId = stringAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("programOrganizationId", "programOrganizationId",
                reader)
        // An empty "products" array is accepted and yields an empty list; only null throws.
        1 -> products = productsAdapter.fromJson(reader) ?: throw Util.unexpectedNull("products",
            "products", reader)
        2 -> productActivityStatus = productActivityStatusAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("productActivityStatus", "productActivityStatus", reader)
        3 -> schema = schemaAdapter.fromJson(reader) ?: throw Util.unexpectedNull("schema", "schema",
            reader)
      }
    }
    reader.endObject()
    // Required keys absent from the object throw Util.missingProperty here, checked in argument
    // order. For example, a body of {} reports programOrganizationId first.
    return ProfileProductListResponse(
        programOrganizationId = programOrganizationId ?: throw
            Util.missingProperty("programOrganizationId", "programOrganizationId", reader),
        products = products ?: throw Util.missingProperty("products", "products", reader),
        productActivityStatus = productActivityStatus ?: throw
            Util.missingProperty("productActivityStatus", "productActivityStatus", reader),
        schema = schema ?: throw Util.missingProperty("schema", "schema", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: ProfileProductListResponse?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("programOrganizationId")
    stringAdapter.toJson(writer, value.programOrganizationId)
    writer.name("products")
    // Products are written one by one through the same Product adapter that is used for reading.
    productsAdapter.toJson(writer, value.products)
    writer.name("productActivityStatus")
    productActivityStatusAdapter.toJson(writer, value.productActivityStatus)
    writer.name("schema")
    schemaAdapter.toJson(writer, value.schema)
    writer.endObject()
  }

  /**
   * 48 = 21 characters of prefix + 26 of "ProfileProductListResponse" + 1 for ")".
   */
  public override fun toString(): String = buildString(48) {
      append("GeneratedJsonAdapter(").append("ProfileProductListResponse").append(')') }
}
