/*
 * Serializes Product with Moshi through four adapters looked up once: one String adapter shared by
 * six properties, an ImageUrlAsset adapter, a list adapter for profile elements and an Int
 * adapter. fromJson collects values into nullable locals while walking the object. It then checks
 * all nine together when constructing the Product. toJson writes the nine keys in a fixed order,
 * and every property is required when reading.
 */
package com.norrovan.profile.edit.product.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import app.form.FormElement2

public class ProductJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<Product>() {
  /**
   * Each name's index is what the when in fromJson matches, from "id" at 0 to "uiVersion" at 8.
   * Names and branches must move together.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id",
      "programId", "productProfileFormId", "programOrganizationId", "name", "description",
      "imageUrlAsset", "profile", "uiVersion")

  private val stringAdapter: JsonAdapter<String>

  private val imageUrlAssetAdapter: JsonAdapter<ImageUrlAsset>

  private val profileAdapter: JsonAdapter<List<FormElement2<*>>>

  private val intAdapter: JsonAdapter<Int>

  init {
    val emptySet = emptySet<Annotation>()
    // This one adapter serves id, programId, productProfileFormId, programOrganizationId, name and
    // description. The "id" argument only labels lookup errors.
    stringAdapter = moshi.adapter(String::class.java, emptySet, "id")

    // Nested assets go through Moshi's adapter for ImageUrlAsset, so a malformed or incomplete
    // "imageUrlAsset" object fails the whole Product.
    imageUrlAssetAdapter = moshi.adapter(ImageUrlAsset::class.java, emptySet, "imageUrlAsset")

    // Profile elements are parsed as List of FormElement2 of some subtype of Any, so the registered
    // Moshi adapter for FormElement2 decides each element's concrete type.
    profileAdapter = moshi.adapter(Types.newParameterizedType(List::class.java,
        Types.newParameterizedType(FormElement2::class.java, Types.subtypeOf(Any::class.java))),
        emptySet, "profile")

    // There is no default version: a null or missing uiVersion fails the parse.
    intAdapter = moshi.adapter(Int::class.java, emptySet, "uiVersion")
  }

  override fun fromJson(reader: JsonReader): Product {
    var id: String? = null
    var programId: String? = null
    var productProfileFormId: String? = null
    var programOrganizationId: String? = null
    var name: String? = null
    var description: String? = null
    var imageUrlAsset: ImageUrlAsset? = null
    var profile: List<FormElement2<*>>? = null
    var uiVersion: Int? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        // Each required property throws Util.unexpectedNull as soon as its value is an explicit
        // JSON null. A repeated key overwrites the earlier value.
        0 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        1 -> programId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("programId",
            "programId", reader)
        2 -> productProfileFormId = stringAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("productProfileFormId", "productProfileFormId", reader)
        3 -> programOrganizationId = stringAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("programOrganizationId", "programOrganizationId", reader)
        4 -> name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name",
            reader)
        5 -> description = stringAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("description", "description", reader)
        6 -> imageUrlAsset = imageUrlAssetAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("imageUrlAsset", "imageUrlAsset", reader)
        // An empty "profile" array passes this check and gives an empty list; only null is
        // rejected.
        7 -> profile = profileAdapter.fromJson(reader) ?: throw Util.unexpectedNull("profile",
            "profile", reader)
        8 -> uiVersion = intAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("uiVersion", "uiVersion", reader)
      }
    }
    reader.endObject()
    // Missing keys are reported here through Util.missingProperty, checked in argument order. For
    // example, with both "id" and "name" absent, the error names "id".
    return Product(
        id = id ?: throw Util.missingProperty("id", "id", reader),
        programId = programId ?: throw Util.missingProperty("programId", "programId", reader),
        productProfileFormId = productProfileFormId ?: throw
            Util.missingProperty("productProfileFormId", "productProfileFormId", reader),
        programOrganizationId = programOrganizationId ?: throw
            Util.missingProperty("programOrganizationId", "programOrganizationId", reader),
        name = name ?: throw Util.missingProperty("name", "name", reader),
        description = description ?: throw Util.missingProperty("description", "description",
            reader),
        imageUrlAsset = imageUrlAsset ?: throw Util.missingProperty("imageUrlAsset",
            "imageUrlAsset", reader),
        profile = profile ?: throw Util.missingProperty("profile", "profile", reader),
        uiVersion = uiVersion ?: throw Util.missingProperty("uiVersion", "uiVersion", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: Product?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value.id)
    writer.name("programId")
    stringAdapter.toJson(writer, value.programId)
    writer.name("productProfileFormId")
    stringAdapter.toJson(writer, value.productProfileFormId)
    writer.name("programOrganizationId")
    stringAdapter.toJson(writer, value.programOrganizationId)
    writer.name("name")
    stringAdapter.toJson(writer, value.name)
    writer.name("description")
    stringAdapter.toJson(writer, value.description)
    writer.name("imageUrlAsset")
    imageUrlAssetAdapter.toJson(writer, value.imageUrlAsset)
    writer.name("profile")
    // Each profile element is written by the FormElement2 adapter that Moshi resolved, so its JSON
    // shape depends on that adapter.
    profileAdapter.toJson(writer, value.profile)
    writer.name("uiVersion")
    intAdapter.toJson(writer, value.uiVersion)
    writer.endObject()
  }

  /**
   * 29 = 21 characters of "GeneratedJsonAdapter(" + 7 of "Product" + 1 for ")".
   */
  public override fun toString(): String = buildString(29) {
      append("GeneratedJsonAdapter(").append("Product").append(')') }
}
