/*
 * Builds the schedule detail configuration for a program. The shared ProgramConfiguration is first
 * decoded from a look-ahead copy of the object, and its program type then selects the concrete
 * result. For meetings programs the object is read twice: once ahead to collect the enable flags,
 * then for real to take only the minute and associate values whose flag is true. For calvelor and
 * activities programs the object is consumed without reading any field. Any other program type
 * throws, and writing is not supported.
 */
package com.norrovan.meetings.data.adapter

import com.squareup.moshi.FromJson
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.ToJson
import app.schedule.config.ScheduleDetailProgramConfiguration
import errors.IllegalStateError
import participation.ProgramConfiguration
import javax.inject.Provider
import app.provider.ValueProvider
import app.session2.SessionManager

class ScheduleDetailProgramConfigurationJsonAdapter(appDataStore: Provider<SessionManager>) :
    ValueProvider {

    /**
     * Resolved with get() only in the meetings branch, once per parse, to read the registered
     * participant.
     */
    private val appDataStoreProvider: Provider<SessionManager> = appDataStore

    /**
     * Positions in this list are the indices selectName returns below: 0 to 3 are the minute
     * values, 4 to 7 the flags and 8 the associate limit, while an unknown name gives -1.
     */
    private val jsonOptions: JsonReader.Options =
        JsonReader.Options.of(
            "showRequestFollowUpAfterXMinutes",
            "showEmailAfterXMinutes",
            "showNoShowAfterXMinutes",
            "associateAdditionalAllowedXMinutesBeforeMeeting",
            "requestFollowupEnabled",
            "noShowEnabled",
            "showEmailEnabled",
            "associateManagementAllowed",
            "maxAssociatesPerMeeting",
        )

    override val value2: Any
        get() = this

    /**
     * Synchronized on the adapter instance, so concurrent parses through the same adapter run one
     * at a time.
     */
    @FromJson
    @Synchronized
    fun fromJson(
        jsonReader: JsonReader,
        programConfigurationJsonAdapter: JsonAdapter<ProgramConfiguration>,
    ): ScheduleDetailProgramConfiguration? {
        // Reading from a peek leaves jsonReader unconsumed, so each branch below still has to
        // consume the whole object itself; a null result throws before any branch runs.
        val programConfiguration = programConfigurationJsonAdapter.fromJson(jsonReader.peekJson())
            ?: throw IllegalStateError("Could not parse default configuration")

        val programType = programConfiguration.programType

        // Branches are tested in order, so a type for which isMeetingsProgram is true is handled
        // as meetings even if a later check would also match.
        return when {
            programType.isMeetingsProgram -> {
                var requestFollowupEnabled: Boolean? = null
                var noShowEnabled: Boolean? = null
                var showEmailEnabled: Boolean? = null
                var associateManagementAllowed: Boolean? = null

                // First pass reads the flags that decide which minute values are taken below
                val peeked = jsonReader.peekJson()
                // Because the flags are collected before the main pass, a flag that appears after
                // its minute value in the JSON still applies to that value.
                peeked.beginObject()
                while (peeked.hasNext()) {
                    when (peeked.selectName(jsonOptions)) {
                        // A JSON null flag is consumed and left as null, which the main pass
                        // treats the same as false.
                        4 -> if (peeked.peek() == JsonReader.Token.NULL) {
                            peeked.nextNull<Any>()
                        } else {
                            requestFollowupEnabled = peeked.nextBoolean()
                        }

                        5 -> if (peeked.peek() == JsonReader.Token.NULL) {
                            peeked.nextNull<Any>()
                        } else {
                            noShowEnabled = peeked.nextBoolean()
                        }

                        6 -> if (peeked.peek() == JsonReader.Token.NULL) {
                            peeked.nextNull<Any>()
                        } else {
                            showEmailEnabled = peeked.nextBoolean()
                        }

                        7 -> if (peeked.peek() == JsonReader.Token.NULL) {
                            peeked.nextNull<Any>()
                        } else {
                            associateManagementAllowed = peeked.nextBoolean()
                        }

                        -1 -> {
                            peeked.skipName()
                            peeked.skipValue()
                        }

                        else -> peeked.skipValue()
                    }
                }
                peeked.endObject()

                var showRequestFollowUpAfterXMinutes: Int? = null
                var showEmailAfterXMinutes: Int? = null
                var showNoShowAfterXMinutes: Int? = null
                var associateAdditionalAllowedXMinutesBeforeMeeting: Int? = null
                var maxAssociatesPerMeeting: Int? = null

                // This pass consumes jsonReader itself; indices 4 to 7 fall to the final else and
                // are skipped, since the flags were already taken.
                jsonReader.beginObject()
                while (jsonReader.hasNext()) {
                    when (jsonReader.selectName(jsonOptions)) {
                        // Only an explicit true enables the value: with requestFollowupEnabled
                        // false, null or absent, a field such as
                        // "showRequestFollowUpAfterXMinutes": 15 is skipped and the result keeps
                        // null.
                        0 -> if (requestFollowupEnabled == true) {
                            if (jsonReader.peek() == JsonReader.Token.NULL) {
                                jsonReader.nextNull<Any>()
                            } else {
                                showRequestFollowUpAfterXMinutes = jsonReader.nextInt()
                            }
                        } else {
                            jsonReader.skipValue()
                        }

                        1 -> if (showEmailEnabled == true) {
                            if (jsonReader.peek() == JsonReader.Token.NULL) {
                                jsonReader.nextNull<Any>()
                            } else {
                                showEmailAfterXMinutes = jsonReader.nextInt()
                            }
                        } else {
                            jsonReader.skipValue()
                        }

                        2 -> if (noShowEnabled == true) {
                            if (jsonReader.peek() == JsonReader.Token.NULL) {
                                jsonReader.nextNull<Any>()
                            } else {
                                showNoShowAfterXMinutes = jsonReader.nextInt()
                            }
                        } else {
                            jsonReader.skipValue()
                        }

                        // associateManagementAllowed gates both this value and
                        // maxAssociatesPerMeeting at index 8.
                        3 -> if (associateManagementAllowed == true) {
                            if (jsonReader.peek() == JsonReader.Token.NULL) {
                                jsonReader.nextNull<Any>()
                            } else {
                                associateAdditionalAllowedXMinutesBeforeMeeting = jsonReader.nextInt()
                            }
                        } else {
                            jsonReader.skipValue()
                        }

                        -1 -> {
                            jsonReader.skipName()
                            jsonReader.skipValue()
                        }

                        8 -> if (associateManagementAllowed == true) {
                            if (jsonReader.peek() == JsonReader.Token.NULL) {
                                jsonReader.nextNull<Any>()
                            } else {
                                maxAssociatesPerMeeting = jsonReader.nextInt()
                            }
                        } else {
                            jsonReader.skipValue()
                        }

                        else -> jsonReader.skipValue()
                    }
                }
                jsonReader.endObject()

                // amIEmployeeInTransition is false when the session has no registered participant,
                // because only an exact true passes the comparison.
                return ScheduleDetailProgramConfiguration.ScheduleDetailMeetingProgramConfiguration(
                    defaultConfiguration = programConfiguration,
                    showRequestFollowUpAfterXMinutes = showRequestFollowUpAfterXMinutes,
                    showEmailAfterXMinutes = showEmailAfterXMinutes,
                    showNoShowAfterXMinutes = showNoShowAfterXMinutes,
                    associateAdditionalAllowedXMinutesBeforeMeeting =
                    associateAdditionalAllowedXMinutesBeforeMeeting,
                    maxAssociatesPerMeeting = maxAssociatesPerMeeting,
                    associateManagementAllowed = associateManagementAllowed,
                    amIEmployeeInTransition =
                    appDataStoreProvider.get().getRegParticipant()?.isEmployeeInTransition() ==
                            true,
                )
            }

            programType.isCalvelorProgram -> {
                // The configuration was read from a peek, so the object is still unread here;
                // skipping each name and value moves jsonReader past it so the surrounding parse
                // can continue.
                jsonReader.beginObject()
                while (jsonReader.hasNext()) {
                    jsonReader.skipName()
                    jsonReader.skipValue()
                }
                jsonReader.endObject()

                ScheduleDetailProgramConfiguration.ScheduleDetailCalvelorProgramConfiguration(programConfiguration)
            }

            programType.isActivitiesProgram -> {
                // Consumes the object the same way as the calvelor branch and keeps no field
                // beyond the shared configuration.
                jsonReader.beginObject()
                while (jsonReader.hasNext()) {
                    jsonReader.skipName()
                    jsonReader.skipValue()
                }
                jsonReader.endObject()
                ScheduleDetailProgramConfiguration.ScheduleActivityProgramConfiguration(programConfiguration)
            }

            else -> {
                // Any program type that is not meetings, calvelor or activities fails the whole
                // parse.
                throw IllegalStateError("Could not parse schedule detail program configuration")
            }
        }
    }

    @ToJson
    @Synchronized
    fun toJson(jsonWriter: JsonWriter, obj: ScheduleDetailProgramConfiguration?) {
        // Every call throws, so this adapter can only decode.
        throw UnsupportedOperationException("toJson is not supported")
    }
}
