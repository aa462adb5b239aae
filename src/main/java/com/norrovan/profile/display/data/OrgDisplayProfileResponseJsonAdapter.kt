/*
 * Converts OrgDisplayProfileResponse to and from JSON with the keys platformFieldsProfile, profile
 * and productProfiles. The first two keys are required. productProfiles may be omitted, in which
 * case the Kotlin default applies. fromJson records in a bit mask whether the defaulted argument
 * was seen, then uses either the plain constructor or a defaults constructor found by reflection
 * and cached after its first lookup.
 */
package com.norrovan.profile.display.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class OrgDisplayProfileResponseJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<OrgDisplayProfileResponse>() {
  /**
   * This order sets the selectName indexes 0, 1 and 2 used in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("platformFieldsProfile",
      "profile", "productProfiles")

  private val platformFieldsProfileAdapter:
      JsonAdapter<OrgDisplayProfilePlatformFields> =
      moshi.adapter(OrgDisplayProfilePlatformFields::class.java, emptySet(),
      "platformFieldsProfile")

  private val profileAdapter: JsonAdapter<List<DisplayProfileNodeType>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, DisplayProfileNodeType::class.java),
      emptySet(), "profile")

  private val productProfilesAdapter:
      JsonAdapter<List<DisplayProfileProductNodeData>> =
      moshi.adapter(Types.newParameterizedType(List::class.java,
      DisplayProfileProductNodeData::class.java), emptySet(), "productProfiles")

  /**
   * Writes all three keys, including productProfiles even when it holds the default empty list.
   */
  override fun toJson(writer: JsonWriter, value: OrgDisplayProfileResponse?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("platformFieldsProfile")
    platformFieldsProfileAdapter.toJson(writer, value.platformFieldsProfile)
    writer.name("profile")
    profileAdapter.toJson(writer, value.profile)
    writer.name("productProfiles")
    productProfilesAdapter.toJson(writer, value.productProfiles)
    writer.endObject()
  }

  @Volatile
  private var cachedConstructor: Constructor<OrgDisplayProfileResponse>? = null

  override fun fromJson(reader: JsonReader): OrgDisplayProfileResponse {
    var platformFieldsProfile: OrgDisplayProfilePlatformFields? = null
    var profile: List<DisplayProfileNodeType>? = null
    var productProfiles: List<DisplayProfileProductNodeData>? = null
    // Each set bit marks a parameter that still needs its default. The value -1 starts with all
    // bits set, and only bit 2, for productProfiles, is ever cleared.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          platformFieldsProfile = platformFieldsProfileAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("platformFieldsProfile", "platformFieldsProfile", reader)
        }
        1 -> {
          profile = profileAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("profile", "profile", reader)
        }
        2 -> {
          productProfiles = productProfilesAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("productProfiles", "productProfiles", reader)
          // 0xfffffffb is -1 with bit 2 cleared, so after this line mask0 equals 0xfffffffb and
          // productProfiles counts as supplied.
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Equality means productProfiles was read, so no default is needed. If that key is missing,
    // mask0 stays -1 and the else branch runs.
    if (mask0 == 0xfffffffb.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return OrgDisplayProfileResponse(
          platformFieldsProfile = platformFieldsProfile ?: throw
              Util.missingProperty("platformFieldsProfile", "platformFieldsProfile", reader),
          profile = profile ?: throw Util.missingProperty("profile", "profile", reader),
          productProfiles = productProfiles as List<DisplayProfileProductNodeData>
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<OrgDisplayProfileResponse> = this.cachedConstructor
          ?: OrgDisplayProfileResponse::class.java.getDeclaredConstructor(
          OrgDisplayProfilePlatformFields::class.java, List::class.java, List::class.java,
              Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
          .also { this.cachedConstructor = it }
      // The arguments follow the defaults constructor's signature: the three properties, then
      // mask0, whose set bit 2 makes Kotlin use emptyList() in place of the null productProfiles,
      // then null for the DefaultConstructorMarker slot.
      return localConstructor.newInstance(
          platformFieldsProfile ?: throw Util.missingProperty("platformFieldsProfile",
              "platformFieldsProfile", reader),
          profile ?: throw Util.missingProperty("profile", "profile", reader),
          productProfiles,
          mask0,
          null
      )
    }
  }

  /**
   * 47 equals 21 + 25 + 1, the length of the built string.
   */
  override fun toString(): String = buildString(47) {
      append("GeneratedJsonAdapter(").append("OrgDisplayProfileResponse").append(')') }
}
