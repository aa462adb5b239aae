/*
 * Converts VideoMeetingResponse to and from JSON with Moshi, mapping the keys attendee,
 * meetingAttendees and providerType onto the renamed properties. fromJson reads the object in one
 * pass: it matches each key against options by index, stores each value in a local, and tracks in
 * mask0 whether mobileDialInEnabled appeared. At the end it calls the ordinary constructor if that
 * key was present. If the key was absent, it calls a reflected default-applying constructor, kept
 * in cachedConstructor after the first lookup. toJson writes all nine keys back in a fixed order
 * through the same per-type adapters.
 */
package com.norrovan.meeting.classes

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import providers.ProviderType

class VideoMeetingResponseJsonAdapter(moshi: Moshi) : JsonAdapter<VideoMeetingResponse>() {

    /**
     * Index order here must match the when branches in fromJson: "id" is 0 and
     * "mobileDialInEnabled" is 8, so inserting or reordering a name shifts every branch.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "id", "meeting", "attendee", "meetingAttendees", "audioVideo",
            "providerType", "rtm", "dialIn", "mobileDialInEnabled"
        )

    /**
     * The trailing string passed to each lookup is a property name, not a JSON key; for example,
     * the participant adapter gets loggedInParticipant while the key read is attendee.
     */
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter<String>(String::class.java, emptySet(), "id")

    private val meetingAdapter: JsonAdapter<VideoMeetingData> =
        moshi.adapter<VideoMeetingData>(VideoMeetingData::class.java, emptySet(), "meeting")

    private val participantAdapter: JsonAdapter<VideoMelreTix> =
        moshi.adapter<VideoMelreTix>(VideoMelreTix::class.java, emptySet(), "loggedInParticipant")

    /**
     * Built from a parameterized List<VideoMelreTix> type because List::class alone would lose the
     * element type.
     */
    private val participantListAdapter: JsonAdapter<List<VideoMelreTix>> =
        moshi.adapter(
            Types.newParameterizedType(List::class.java, VideoMelreTix::class.java),
            emptySet(),
            "meetingParticipants")

    private val audioVideoAdapter: JsonAdapter<AudioVideo> =
        moshi.adapter<AudioVideo>(AudioVideo::class.java, emptySet(), "audioVideo")

    private val providerAdapter: JsonAdapter<ProviderType> =
        moshi.adapter<ProviderType>(ProviderType::class.java, emptySet(), "provider")

    private val chatDataAdapter: JsonAdapter<ChatData> =
        moshi.adapter<ChatData>(ChatData::class.java, emptySet(), "rtm")

    /**
     * This is the only adapter whose result fromJson keeps when it is null: dialIn may be JSON
     * null or missing entirely.
     */
    private val dialInAdapter: JsonAdapter<DialInData?> =
        moshi.adapter<DialInData?>(DialInData::class.java, emptySet(), "dialIn")

    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter<Boolean>(Boolean::class.javaPrimitiveType!!, emptySet(), "mobileDialInEnabled")

    @Volatile private var cachedConstructor: Constructor<VideoMeetingResponse>? = null

    override fun toString(): String {
        return buildString(42) { append("GeneratedJsonAdapter(VideoMeetingResponse)") }
    }

    /**
     * Each required property throws unexpectedNull if its key holds JSON null and missingProperty
     * if the key never appears. A repeated key simply overwrites the earlier value.
     */
    override fun fromJson(reader: JsonReader): VideoMeetingResponse {
        reader.beginObject()
        // All bits start set; only bit 8, the position of mobileDialInEnabled among the nine
        // constructor parameters, is cleared, and only when that key is read.
        var mask0 = -1
        var id: String? = null
        var meeting: VideoMeetingData? = null
        var loggedInParticipant: VideoMelreTix? = null
        var meetingParticipants: List<VideoMelreTix>? = null
        var audioVideo: AudioVideo? = null
        var provider: ProviderType? = null
        var rtm: ChatData? = null
        var dialIn: DialInData? = null
        // This false never reaches the result: if the key is missing, the mask path makes the
        // constructor use the class default of true instead.
        var mobileDialInEnabled: Boolean? = false

        while (reader.hasNext()) {
            // Keys that match no entry in options give -1.
            when (reader.selectName(options)) {
                0 -> {
                    id =
                        stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "id",
                            "id",
                            reader
                        )
                }

                1 -> {
                    meeting =
                        meetingAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "meeting",
                            "meeting",
                            reader
                        )
                }

                2 -> {
                    loggedInParticipant =
                        participantAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "loggedInParticipant",
                            "attendee",
                            reader
                        )
                }

                3 -> {
                    meetingParticipants =
                        participantListAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "meetingParticipants",
                            "meetingAttendees",
                            reader
                        )
                }

                4 -> {
                    audioVideo =
                        audioVideoAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "audioVideo",
                            "audioVideo",
                            reader
                        )
                }

                5 -> {
                    provider =
                        providerAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "provider",
                            "providerType",
                            reader
                        )
                }

                6 -> {
                    rtm =
                        chatDataAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "rtm",
                            "rtm",
                            reader
                        )
                }

                7 -> {
                    // There is no null check, so a JSON null leaves dialIn null just as a missing
                    // key does.
                    dialIn = dialInAdapter.fromJson(reader)
                }

                8 -> {
                    mobileDialInEnabled =
                        booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "mobileDialInEnabled",
                            "mobileDialInEnabled",
                            reader
                        )
                    // Clear bit 8: the defaulted mobileDialInEnabled was present in the JSON
                    mask0 = mask0 and 0x00000100.inv()
                }

                -1 -> {
                    // selectName returns -1 without consuming an unmatched name, so both the name
                    // and its value are skipped to keep the reader aligned on the next key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }

        reader.endObject()

        // Worked value: -1 with bit 8 cleared is 0xfffffeff, so this branch runs exactly when
        // mobileDialInEnabled was read. The !! below cannot fail, because that branch only ever
        // assigns a non-null value.
        return if (mask0 == 0xfffffeff.toInt()) {
            VideoMeetingResponse(
                id ?: throw Util.missingProperty("id", "id", reader),
                meeting ?: throw Util.missingProperty("meeting", "meeting", reader),
                loggedInParticipant ?: throw Util.missingProperty(
                    "loggedInParticipant",
                    "attendee",
                    reader
                ),
                meetingParticipants
                    ?: throw Util.missingProperty(
                        "meetingParticipants",
                        "meetingAttendees",
                        reader
                    ),
                audioVideo ?: throw Util.missingProperty("audioVideo", "audioVideo", reader),
                provider ?: throw Util.missingProperty("provider", "providerType", reader),
                rtm ?: throw Util.missingProperty("rtm", "rtm", reader),
                dialIn,
                mobileDialInEnabled!!)
        } else {
            // Missing defaulted values go through the synthetic constructor that applies the defaults by mask
            val localConstructor: Constructor<VideoMeetingResponse> =
                this.cachedConstructor ?: VideoMeetingResponse::class.java.getDeclaredConstructor(
                    String::class.java,
                    VideoMeetingData::class.java,
                    VideoMelreTix::class.java,
                    List::class.java,
                    AudioVideo::class.java,
                    ProviderType::class.java,
                    ChatData::class.java,
                    DialInData::class.java,
                    Boolean::class.javaPrimitiveType!!,
                    Int::class.javaPrimitiveType!!,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                ).apply { this@VideoMeetingResponseJsonAdapter.cachedConstructor = this }

            // Arguments follow the looked-up signature: the nine properties, then mask0, then null
            // for the marker parameter. Bit 8 still set makes the constructor replace the passed
            // false with true. The other set bits belong to parameters without defaults and change
            // nothing, so absent required keys still throw missingProperty here.
            localConstructor.newInstance(
                id ?: throw Util.missingProperty("id", "id", reader),
                meeting ?: throw Util.missingProperty("meeting", "meeting", reader),
                loggedInParticipant ?: throw Util.missingProperty(
                    "loggedInParticipant",
                    "attendee",
                    reader
                ),
                meetingParticipants
                    ?: throw Util.missingProperty(
                        "meetingParticipants",
                        "meetingAttendees",
                        reader
                    ),
                audioVideo
                    ?: throw Util.missingProperty("audioVideo", "audioVideo", reader),
                provider
                    ?: throw Util.missingProperty("provider", "providerType", reader),
                rtm ?: throw Util.missingProperty("rtm", "rtm", reader),
                dialIn,
                mobileDialInEnabled,
                mask0,
                null)
        }
    }

    /**
     * Writes every key in the same order as the options table, including dialIn when it is null;
     * how that null appears in the output is left to dialInAdapter and the writer.
     */
    override fun toJson(writer: JsonWriter, value: VideoMeetingResponse?) {
        // A null response is rejected rather than written, so callers that need null support must
        // wrap this adapter with nullSafe.
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        } else {
            writer.beginObject()
            writer.name("id")
            stringAdapter.toJson(writer, value.id)
            writer.name("meeting")
            meetingAdapter.toJson(writer, value.meeting)
            writer.name("attendee")
            participantAdapter.toJson(writer, value.loggedInParticipant)
            writer.name("meetingAttendees")
            participantListAdapter.toJson(writer, value.meetingParticipants)
            writer.name("audioVideo")
            audioVideoAdapter.toJson(writer, value.audioVideo)
            writer.name("providerType")
            providerAdapter.toJson(writer, value.provider)
            writer.name("rtm")
            chatDataAdapter.toJson(writer, value.rtm)
            writer.name("dialIn")
            dialInAdapter.toJson(writer, value.dialIn)
            writer.name("mobileDialInEnabled")
            booleanAdapter.toJson(writer, value.mobileDialInEnabled)
            writer.endObject()
        }
    }
}
