/*
 * Reads an AcceptRejectProgramConfiguration through Moshi adapter methods. It first parses the
 * JSON as a plain ProgramConfiguration and then picks a subtype from its programType. For a
 * meetings program it reads two optional fields from the same object and adds a flag taken from
 * the current session. For a calvelor program it consumes the object without reading any field.
 * Both methods are synchronized on the instance, and writing always throws.
 */
package com.norrovan.acceptreject.data

import errors.IllegalStateError
import javax.inject.Provider
import app.provider.ValueProvider
import participation.ProgramConfiguration
import app.session2.SessionManager
import com.squareup.moshi.FromJson
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.ToJson

/**
 * This adapter checks the programType and then gets the remainder of the data based on that.
 */
class AcceptRejectProgramConfigurationJsonAdapter constructor(
    private val appDataStore: Provider<SessionManager>,
) : ValueProvider {
    /**
     * Index 0 is maxAssociatesPerMeeting and index 1 is associateManagementAllowed, matching the
     * when branches in the meetings case.
     */
    private val options = JsonReader.Options.of(
        "maxAssociatesPerMeeting",
        "associateManagementAllowed",
    )

    override val value2: Any
        get() = this

    /**
     * Moshi supplies the second parameter as a delegate for ProgramConfiguration when it calls
     * this method. The delegate parses a peeked copy, so jsonReader stays at the object's start
     * for the branches below.
     */
    @FromJson
    @Synchronized
    fun fromJson(
        jsonReader: JsonReader,
        programConfigurationJsonAdapter: JsonAdapter<ProgramConfiguration>,
    ): AcceptRejectProgramConfiguration {
        val eventProgramConfiguration = programConfigurationJsonAdapter.fromJson(jsonReader.peekJson())
            ?: throw IllegalStateError("Could not parse default configuration")
        // A parsed configuration is either a meetings or a calvelor program; any other
        // programType throws instead of returning a default.
        return when {
            // Meetings is tested first, so a programType that reports both flags yields the
            // meetings configuration.
            eventProgramConfiguration.programType.isMeetingsProgram -> {
                jsonReader.beginObject()
                var associateManagementAllowed: Boolean? = null
                var maxAssociatesPerMeeting: Int? = null
                while (jsonReader.hasNext()) {
                    when (jsonReader.selectName(options)) {
                        // Both fields are optional. A JSON null is consumed and stored as null,
                        // and an absent name also leaves null. For example,
                        // {"maxAssociatesPerMeeting": 3} gives 3 and a null
                        // associateManagementAllowed.
                        0 -> maxAssociatesPerMeeting = if (jsonReader.peek() == JsonReader.Token.NULL) {
                            jsonReader.nextNull<Unit>()
                            null
                        } else {
                            jsonReader.nextInt()
                        }
                        1 -> associateManagementAllowed = if (jsonReader.peek() == JsonReader.Token.NULL) {
                            jsonReader.nextNull<Unit>()
                            null
                        } else {
                            jsonReader.nextBoolean()
                        }
                        -1 -> {
                            // Unknown name, skip it.
                            jsonReader.skipName()
                            jsonReader.skipValue()
                            continue
                        }
                    }
                }

                jsonReader.endObject()
                AcceptRejectProgramConfiguration.AcceptRejectMeetingProgramConfiguration(
                    defaultDetails = eventProgramConfiguration,
                    maxAssociatesPerMeeting = maxAssociatesPerMeeting,
                    associateManagementAllowed = associateManagementAllowed,
                    amIEmployeeInTransition = appDataStore.get().getRegParticipant()?.isEmployeeInTransition() == true,
                    displayNote = null,
                )
            }
            eventProgramConfiguration.programType.isCalvelorProgram -> {
                jsonReader.beginObject()
                while (jsonReader.hasNext()) {
                    // We have no calvelor specific configuration at this point. Skip all properties.
                    jsonReader.skipName()
                    jsonReader.skipValue()
                }
                jsonReader.endObject()
                AcceptRejectProgramConfiguration.AcceptRejectCalvelorProgramConfiguration(
                    defaultDetails = eventProgramConfiguration,
                    displayNote = null,
                )
            }
            else -> {
                throw IllegalStateError("Could not parse program configuration")
            }
        }
    }

    @ToJson
    @Synchronized
    fun toJson(jsonWriter: JsonWriter, programConfiguration: AcceptRejectProgramConfiguration) {
        // Any attempt to serialize this type through Moshi fails with this exception.
        throw UnsupportedOperationException("toJson is not supported")
    }
}
