/*
 * Converts VideoMelreTix to and from a JSON object, mapping the profilePicture property to the key
 * profilePictureLocation. fromJson reads each known key into a nullable local and checks that the
 * non-null properties were present and not null. It then builds the object in one of two ways,
 * depending on whether calvelorLeader appeared. If it did, the normal constructor is called. If
 * not, a Kotlin default-argument constructor is looked up once by reflection, cached, and called
 * with a bit mask so that the declared default applies. toJson writes every property back under
 * its JSON key.
 */
package com.norrovan.meeting.classes

import java.lang.reflect.Constructor
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * An implementation of [JsonAdapter] generated for [VideoMelreTix].
 */
class VideoMelreTixJsonAdapter(moshi: Moshi) :
    JsonAdapter<VideoMelreTix>() {
  /**
   * Each key's position here is the index selectName returns, so branches 0 to 11 in fromJson must
   * follow this order.
   */
  private val options: JsonReader.Options = JsonReader.Options.of(
      "participantId",
      "norleVikId",
      "screenShareIntIdentifier",
      "videoIntIdentifier",
      "identifierString",
      "dialInIntIdentifier",
      "name",
      "jobTitle",
      "companyName",
      "profilePictureLocation",
      "associateNorleVikFor",
      "calvelorLeader"
  )

  /**
   * Reused for every non-null String: participantId, norleVikId and name.
   */
  private val participantIdAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
      emptySet(), "participantId")

  /**
   * Serves both non-null Int properties, screenShareIntIdentifier and videoIntIdentifier.
   */
  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
      "screenShareIntIdentifier")

  /**
   * Shared by all five nullable String properties, including profilePicture.
   */
  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "identifierString")

  /**
   * Built for the boxed Integer class to match dialInIntIdentifier, the only Int? property.
   */
  private val dialInIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "dialInIntIdentifier")

  private val calvelorLeaderAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
      emptySet(), "calvelorLeader")

  @Volatile
  private var constructorCache: Constructor<VideoMelreTix>? = null

  @OptIn(ExperimentalStdlibApi::class)
  override fun toString(): String = buildString(45) {
      append("GeneratedJsonAdapter(VideoMelreTix)")
  }

  override fun fromJson(reader: JsonReader): VideoMelreTix {
    var participantId: String? = null
    var norleVikId: String? = null
    var screenShareIntIdentifier: Int? = null
    var videoIntIdentifier: Int? = null
    var identifierString: String? = null
    var dialInIntIdentifier: Int? = null
    var name: String? = null
    var jobTitle: String? = null
    var companyName: String? = null
    var profilePictureLocation: String? = null
    var associateNorleVikFor: String? = null
    // Starts as false rather than null, so the reflective branch always passes a Boolean for the
    // primitive parameter even when the key was absent.
    var calvelorLeader: Boolean? = false
    // Each set bit means "use the default" for that parameter. All bits start set, and only bit 11
    // (calvelorLeader, the 12th parameter) is ever cleared.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      // Required keys throw unexpectedNull when given JSON null, and a repeated key overwrites the
      // earlier value.
      when (reader.selectName(options)) {
        0 -> participantId = participantIdAdapter.fromJson(reader) ?: throw Util.unexpectedNull("participantId",
            "participantId", reader)
        1 -> norleVikId = participantIdAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
            "norleVikId", "norleVikId", reader)
        2 -> screenShareIntIdentifier = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
            "screenShareIntIdentifier", "screenShareIntIdentifier", reader)
        3 -> videoIntIdentifier = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
            "videoIntIdentifier", "videoIntIdentifier", reader)
        4 -> identifierString = nullableStringAdapter.fromJson(reader)
        5 -> dialInIntIdentifier = dialInIntAdapter.fromJson(reader)
        6 -> name = participantIdAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name", reader)
        7 -> jobTitle = nullableStringAdapter.fromJson(reader)
        8 -> companyName = nullableStringAdapter.fromJson(reader)
        9 -> profilePictureLocation = nullableStringAdapter.fromJson(reader)
        10 -> associateNorleVikFor = nullableStringAdapter.fromJson(reader)
        11 -> {
          calvelorLeader = calvelorLeaderAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
              "calvelorLeader", "calvelorLeader", reader)
          // Mark calvelorLeader as present so its default is not used.
          mask0 = mask0 and (0x00000800 ).inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Skipping both the name and the value leaves the reader positioned at the next key.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // With calvelorLeader present, mask0 is -1 with bit 0x800 cleared, which equals 0xfffff7ff, so
    // this direct branch runs. With it absent, mask0 stays -1 and the reflective branch runs.
    // Missing required keys throw missingProperty in either branch.
    return if (mask0 == 0xfffff7ff.toInt()) {
      @Suppress("UNCHECKED_CAST")
      VideoMelreTix(
        participantId = participantId ?: throw Util.missingProperty("participantId", "participantId",
            reader),
        norleVikId = norleVikId ?: throw Util.missingProperty("norleVikId",
            "norleVikId", reader),
        screenShareIntIdentifier = screenShareIntIdentifier ?: throw Util.missingProperty(
            "screenShareIntIdentifier", "screenShareIntIdentifier", reader),
        videoIntIdentifier = videoIntIdentifier ?: throw Util.missingProperty("videoIntIdentifier",
            "videoIntIdentifier", reader),
        identifierString = identifierString,
        dialInIntIdentifier = dialInIntIdentifier,
        name = name ?: throw Util.missingProperty("name", "name", reader),
        jobTitle = jobTitle,
        companyName = companyName,
        profilePicture = profilePictureLocation,
        associateNorleVikFor = associateNorleVikFor,
        calvelorLeader = calvelorLeader!!
      )
    } else {
      // The parameter list mirrors the class's twelve properties, followed by the int mask and the
      // DefaultConstructorMarker, which is the shape of Kotlin's default-argument constructor.
      // Primitive classes stand where the property is a non-null Int or Boolean.
      @Suppress("RemoveExplicitTypeArguments")
      val localConstructor: Constructor<VideoMelreTix> =
          this.constructorCache ?:
          VideoMelreTix::class.java.getDeclaredConstructor(
                  String::class.java,
                  String::class.java,
                  Int::class.javaPrimitiveType,
                  Int::class.javaPrimitiveType,
                  String::class.java,
                  Int::class.javaObjectType,
                  String::class.java,
                  String::class.java,
                  String::class.java,
                  String::class.java,
                  String::class.java,
                  Boolean::class.javaPrimitiveType,
                  Int::class.javaPrimitiveType,
                  Util.DEFAULT_CONSTRUCTOR_MARKER
              ).also { this.constructorCache = it }
      // The mask tells the constructor to ignore the false passed for calvelorLeader and apply
      // the declared default. The trailing null fills the marker slot.
      localConstructor.newInstance(
          participantId ?: throw Util.missingProperty("participantId", "participantId", reader),
          norleVikId ?: throw Util.missingProperty("norleVikId", "norleVikId",
              reader),
          screenShareIntIdentifier ?: throw Util.missingProperty("screenShareIntIdentifier",
              "screenShareIntIdentifier", reader),
          videoIntIdentifier ?: throw Util.missingProperty("videoIntIdentifier", "videoIntIdentifier",
              reader),
          identifierString,
          dialInIntIdentifier,
          name ?: throw Util.missingProperty("name", "name", reader),
          jobTitle,
          companyName,
          profilePictureLocation,
          associateNorleVikFor,
          calvelorLeader,
          mask0,
          null
      )
    }
  }

  /**
   * Rejects a null value outright. Otherwise every property is written under its JSON key in the
   * same order as the options list, with name and both ids going through the shared non-null
   * String adapter.
   */
  override fun toJson(writer: JsonWriter, value: VideoMelreTix?) {
    if (value === null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("participantId")
    participantIdAdapter.toJson(writer, value.participantId)
    writer.name("norleVikId")
    participantIdAdapter.toJson(writer, value.norleVikId)
    writer.name("screenShareIntIdentifier")
    intAdapter.toJson(writer, value.screenShareIntIdentifier)
    writer.name("videoIntIdentifier")
    intAdapter.toJson(writer, value.videoIntIdentifier)
    writer.name("identifierString")
    nullableStringAdapter.toJson(writer, value.identifierString)
    writer.name("dialInIntIdentifier")
    dialInIntAdapter.toJson(writer, value.dialInIntIdentifier)
    writer.name("name")
    participantIdAdapter.toJson(writer, value.name)
    writer.name("jobTitle")
    nullableStringAdapter.toJson(writer, value.jobTitle)
    writer.name("companyName")
    nullableStringAdapter.toJson(writer, value.companyName)
    writer.name("profilePictureLocation")
    nullableStringAdapter.toJson(writer, value.profilePicture)
    writer.name("associateNorleVikFor")
    nullableStringAdapter.toJson(writer, value.associateNorleVikFor)
    writer.name("calvelorLeader")
    calvelorLeaderAdapter.toJson(writer, value.calvelorLeader)
    writer.endObject()
  }
}
