/*
 * Converts SelectionConfiguration to and from JSON with Moshi. Each field's adapter is resolved
 * once, when the adapter is constructed. fromJson first reads metaData from a peeked copy of the
 * object, then walks the keys by their index in options, recording in a bit mask which of the
 * three defaulted fields arrived. If all three arrived it calls the primary constructor; otherwise
 * it calls Kotlin's defaults constructor through reflection, caching it in cachedConstructor.
 * toJson writes the configuration fields under their JSON names, then writes metaData's fields
 * flat into the same object.
 */
package com.norrovan.selections.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import app.event.model.ProgramType
import java.lang.reflect.Constructor
import app.selection2.RecipientKind
import app.selection2.SelectionActorBehaviour
import app.selection2.SelectionListType

class SelectionConfigurationJsonAdapter(moshi: Moshi) : JsonAdapter<SelectionConfiguration>() {

    /**
     * The index of each name here is the branch number in fromJson's when, so the order must not
     * change without renumbering those branches. metaData has no entry, so its keys fall into the
     * -1 branch and are skipped.
     */
    val options: JsonReader.Options = JsonReader.Options.of(
        "featuredLists",
        "optionsValueList",
        "mySavedSearches",
        "selectionTypes",
        "applicableViewTypeFilters",
        "programMeetingConfiguration",
        "applicableRequestTypeMap",
        "selectableType",
        "programType",
        "pollerEnabled"
    )
    /**
     * The last argument of each moshi.adapter call is the property name Moshi uses in its error
     * messages.
     */
    val featuredListsAdapter: JsonAdapter<List<FeaturedSelectionList>> =
        moshi.adapter(
            Types.newParameterizedType(
                List::class.java,
                FeaturedSelectionList::class.java
            ), emptySet(), "featuredLists"
        )
    val optionsValueListAdapter: JsonAdapter<Map<String, List<SelectionSecondaryFilterApiOption>>> =
        moshi.adapter(
            Types.newParameterizedType(
                Map::class.java,
                String::class.java,
                Types.newParameterizedType(
                    List::class.java,
                    SelectionSecondaryFilterApiOption::class.java
                )
            ), emptySet(), "optionsValueList"
        )
    val mySavedSearchesAdapter: JsonAdapter<List<SelectionSavedList>> =
        moshi.adapter(
            Types.newParameterizedType(
                List::class.java,
                SelectionSavedList::class.java
            ), emptySet(), "mySavedSearches"
        )
    /**
     * Reads a SelectionMetaData from the whole configuration object rather than from a nested key.
     */
    val metaDataAdapter: JsonAdapter<SelectionMetaData> =
        moshi.adapter(
            SelectionMetaData::class.java,
            emptySet(),
            "metaData"
        )
    val selectionTypesAdapter: JsonAdapter<Set<SelectionType>> =
        moshi.adapter(
            Types.newParameterizedType(
                Set::class.java,
                SelectionType::class.java
            ), emptySet(), "selectionTypes"
        )
    val applicableViewTypeFiltersAdapter: JsonAdapter<Set<SelectionScreenViewType>> =
        moshi.adapter(
            Types.newParameterizedType(
                Set::class.java,
                SelectionScreenViewType::class.java
            ), emptySet(), "applicableViewTypeFilters"
        )
    val featureFlagsAdapter: JsonAdapter<SelectionFeatureFlags> =
        moshi.adapter(
            SelectionFeatureFlags::class.java,
            emptySet(),
            "featureFlags"
        )
    val applicableRequestTypeMapAdapter: JsonAdapter<Map<SelectionActorBehaviour, List<SelectionListType>>> =
        moshi.adapter(
            Types.newParameterizedType(
                Map::class.java,
                SelectionActorBehaviour::class.java,
                Types.newParameterizedType(List::class.java, SelectionListType::class.java)
            ), emptySet(),
            "applicableRecipientListTypeMap"
        )
    val selectableTypeAdapter: JsonAdapter<RecipientKind> =
        moshi.adapter(
            RecipientKind::class.java,
            emptySet(),
            "selectableType"
        )
    val programTypeAdapter: JsonAdapter<ProgramType> =
        moshi.adapter(
            ProgramType::class.java,
            emptySet(),
            "programType"
        )
    /**
     * Primitive boolean adapter; toJson also reuses it for metaData.defaultMetaData.
     */
    val pollerEnabledAdapter: JsonAdapter<Boolean> =
        moshi.adapter(
            Boolean::class.javaPrimitiveType,
            emptySet(),
            "pollerEnabled"
        )
    /**
     * This adapter and the next two are used only by toJson, to write metaData's fields.
     */
    val selectedVsSharingNorleVikMapAdapter: JsonAdapter<Map<String, Set<String>>> =
        moshi.adapter(
            Types.newParameterizedType(
                Map::class.java,
                String::class.java,
                Types.newParameterizedType(Set::class.java, String::class.java)
            ), emptySet(), "selectedVsSharingNorleVikMap"
        )
    val selectionSharingProgramParticipantsAdapter: JsonAdapter<Set<String>> =
        moshi.adapter(
            Types.newParameterizedType(
                Set::class.java,
                String::class.java
            ), emptySet(), "selectionSharingProgramParticipants"
        )
    val sameOrgNorleVikMapAdapter: JsonAdapter<Map<String, SelectionParticipantShortProfile>> =
        moshi.adapter(
            Types.newParameterizedType(
                Map::class.java,
                String::class.java,
                SelectionParticipantShortProfile::class.java
            ), emptySet(), "sameOrgNorleVikMap"
        )

    override fun toString(): String {
        return "GeneratedJsonAdapter(SelectionConfiguration)"
    }

    /**
     * Volatile so a constructor found by one thread is seen by others. If two threads race, each
     * may do the reflective lookup, and the results are equivalent.
     */
    @Volatile
    var cachedConstructor: Constructor<SelectionConfiguration>? = null

    override fun fromJson(reader: JsonReader): SelectionConfiguration? {
        // metaData is read from a peeked copy of this same object, its fields sit beside the others
        val peek = reader.peekJson()
        val metaData = metaDataAdapter.fromJson(peek) ?: throw Util.unexpectedNull("metaData", "metaData", peek)

        // Bit i is cleared when parameter i (featuredLists, optionsValueList, mySavedSearches for
        // bits 0 to 2) is read. Kotlin's defaults constructor uses a parameter's default when its
        // bit is still set.
        var mask: Int = -1
        var featuredLists: List<FeaturedSelectionList>? = null
        var optionsValueList: Map<String, List<SelectionSecondaryFilterApiOption>>? = null
        var mySavedSearches: List<SelectionSavedList>? = null
        var selectionTypes: Set<SelectionType>? = null
        var applicableViewTypeFilters: Set<SelectionScreenViewType>? = null
        var featureFlags: SelectionFeatureFlags? = null
        var applicableRecipientListTypeMap: Map<SelectionActorBehaviour, List<SelectionListType>>? =
            null
        var selectableType: RecipientKind? = null
        var programType: ProgramType? = null
        var pollerEnabled: Boolean? = null
        reader.beginObject()
        var selectionConfiguration: SelectionConfiguration
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    featuredLists = featuredListsAdapter.fromJson(reader)
                    if (featuredLists == null) {
                        throw Util.unexpectedNull("featuredLists", "featuredLists", reader)
                    }
                    // A bit is cleared only after the null check passes. A cleared bit therefore
                    // also means a non-null value.
                    mask = mask and 1.inv()
                }
                1 -> {
                    optionsValueList = optionsValueListAdapter.fromJson(reader)
                    if (optionsValueList == null) {
                        throw Util.unexpectedNull("optionsValueList", "optionsValueList", reader)
                    }
                    mask = mask and 2.inv()
                }
                2 -> {
                    mySavedSearches = mySavedSearchesAdapter.fromJson(reader)
                    if (mySavedSearches == null) {
                        throw Util.unexpectedNull(
                            "mySavedSearches",
                            "mySavedSearches",
                            reader
                        )
                    }
                    mask = mask and 4.inv()
                }
                // Required fields carry no mask bit. Whether they are missing is checked after the
                // loop, by testing for null.
                3 -> {
                    selectionTypes = selectionTypesAdapter.fromJson(reader)
                    if (selectionTypes == null) {
                        throw Util.unexpectedNull("selectionTypes", "selectionTypes", reader)
                    }
                }
                4 -> {
                    // No null check, because applicableViewTypeFilters is a nullable property; a
                    // JSON null or an absent key both leave it null.
                    applicableViewTypeFilters = applicableViewTypeFiltersAdapter.fromJson(reader)
                }
                5 -> {
                    featureFlags = featureFlagsAdapter.fromJson(reader)
                    if (featureFlags == null) {
                        throw Util.unexpectedNull(
                            "featureFlags",
                            "programMeetingConfiguration",
                            reader
                        )
                    }
                }
                6 -> {
                    applicableRecipientListTypeMap =
                        applicableRequestTypeMapAdapter.fromJson(reader)
                    if (applicableRecipientListTypeMap == null) {
                        throw Util.unexpectedNull(
                            "applicableRecipientListTypeMap",
                            "applicableRequestTypeMap",
                            reader
                        )
                    }
                }
                7 -> {
                    selectableType = selectableTypeAdapter.fromJson(reader)
                    if (selectableType == null) {
                        throw Util.unexpectedNull("selectableType", "selectableType", reader)
                    }
                }
                8 -> {
                    programType = programTypeAdapter.fromJson(reader)
                    if (programType == null) {
                        throw Util.unexpectedNull("programType", "programType", reader)
                    }
                }
                9 -> {
                    // A JSON null here throws, unlike an absent key, which is reported after the
                    // loop as a missing property.
                    pollerEnabled = pollerEnabledAdapter.fromJson(reader)
                    if (pollerEnabled == null) {
                        throw Util.unexpectedNull("pollerEnabled", "pollerEnabled", reader)
                    }
                }
            }
        }
        reader.endObject()

        // -1 with bits 0, 1 and 2 cleared is -8, so this branch runs only when all three defaulted
        // fields were present. For example, without mySavedSearches the mask ends as -4, and the
        // else branch runs.
        if (mask == -8) {
            // Required fields are checked in constructor order, so the first one missing is the
            // one reported.
            if (selectionTypes == null) {
                throw Util.missingProperty("selectionTypes", "selectionTypes", reader)
            } else if (featureFlags == null) {
                throw Util.missingProperty(
                    "featureFlags",
                    "programMeetingConfiguration",
                    reader
                )
            } else if (applicableRecipientListTypeMap == null) {
                throw Util.missingProperty(
                    "applicableRecipientListTypeMap",
                    "applicableRequestTypeMap",
                    reader
                )
            } else if (selectableType == null) {
                throw Util.missingProperty("selectableType", "selectableType", reader)
            } else if (programType == null) {
                throw Util.missingProperty("programType", "programType", reader)
            } else if (pollerEnabled != null) {
                selectionConfiguration =
                    SelectionConfiguration(
                        featuredLists as List<FeaturedSelectionList>,
                        optionsValueList as Map<String, List<SelectionSecondaryFilterApiOption>>,
                        mySavedSearches as List<SelectionSavedList>,
                        metaData,
                        selectionTypes,
                        applicableViewTypeFilters,
                        featureFlags,
                        applicableRecipientListTypeMap,
                        selectableType,
                        programType,
                        pollerEnabled
                    )
                return selectionConfiguration
            } else {
                throw Util.missingProperty("pollerEnabled", "pollerEnabled", reader)
            }
        } else {
            // At least one defaulted field was absent, so its default has to come from Kotlin's
            // synthetic constructor. That constructor takes the normal parameters plus an Int mask
            // and a marker.
            var constructor: Constructor<SelectionConfiguration>? = this.cachedConstructor
            if (constructor == null) {
                constructor =
                    SelectionConfiguration::class.java.getDeclaredConstructor(
                        List::class.java,
                        Map::class.java,
                        List::class.java,
                        SelectionMetaData::class.java,
                        Set::class.java,
                        Set::class.java,
                        SelectionFeatureFlags::class.java,
                        Map::class.java,
                        RecipientKind::class.java,
                        ProgramType::class.java,
                        Boolean::class.javaPrimitiveType,
                        Integer.TYPE,
                        Util.DEFAULT_CONSTRUCTOR_MARKER
                    )
                this.cachedConstructor = constructor
            }
            // Thirteen slots: the eleven properties in constructor order, then the mask, then the
            // marker. An absent defaulted field stays null here, and its set bit makes the
            // constructor ignore that slot.
            val args = arrayOfNulls<Any>(13)
            args[0] = featuredLists
            args[1] = optionsValueList
            args[2] = mySavedSearches
            args[3] = metaData
            if (selectionTypes != null) {
                args[4] = selectionTypes
                args[5] = applicableViewTypeFilters
                if (featureFlags != null) {
                    args[6] = featureFlags
                    if (applicableRecipientListTypeMap != null) {
                        args[7] = applicableRecipientListTypeMap
                        if (selectableType != null) {
                            args[8] = selectableType
                            if (programType != null) {
                                args[9] = programType
                                if (pollerEnabled != null) {
                                    args[10] = pollerEnabled
                                    // Passes the mask with its unread bits still set. For example,
                                    // -4 leaves only bit 2 set, so mySavedSearches defaults to
                                    // emptyList().
                                    args[11] = mask
                                    // The DefaultConstructorMarker parameter is only there to mark
                                    // the synthetic constructor, and null is what is passed for
                                    // it.
                                    args[12] = null
                                    // constructor is non-null here, because it was either loaded
                                    // from the cache or just looked up and stored.
                                    selectionConfiguration = constructor!!.newInstance(*args)
                                    return selectionConfiguration
                                }
                                // The nested ifs report missing required fields in the same order
                                // as the mask == -8 branch.
                                throw Util.missingProperty(
                                    "pollerEnabled",
                                    "pollerEnabled",
                                    reader
                                )
                            }
                            throw Util.missingProperty("programType", "programType", reader)
                        }
                        throw Util.missingProperty("selectableType", "selectableType", reader)
                    }
                    throw Util.missingProperty(
                        "applicableRecipientListTypeMap",
                        "applicableRequestTypeMap",
                        reader
                    )
                }
                throw Util.missingProperty(
                    "featureFlags",
                    "programMeetingConfiguration",
                    reader
                )
            }
            throw Util.missingProperty("selectionTypes", "selectionTypes", reader)
        }
    }

    override fun toJson(writer: JsonWriter, value: SelectionConfiguration?) {
        var selectionConfiguration: SelectionConfiguration? = value
        if (selectionConfiguration == null) {
            // A null value throws. Nullable values are meant to go through nullSafe().
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        } else {
            writer.beginObject()
            writer.name("featuredLists")
            this.featuredListsAdapter.toJson(writer, selectionConfiguration.featuredLists)
            writer.name("optionsValueList")
            this.optionsValueListAdapter.toJson(
                writer,
                selectionConfiguration.optionsValueList
            )
            writer.name("mySavedSearches")
            this.mySavedSearchesAdapter.toJson(writer, selectionConfiguration.mySavedSearches)
            writer.name("selectionTypes")
            this.selectionTypesAdapter.toJson(writer, selectionConfiguration.selectionTypes)
            writer.name("applicableViewTypeFilters")
            // Written even when null, so the output may hold an explicit null for
            // applicableViewTypeFilters.
            this.applicableViewTypeFiltersAdapter.toJson(
                writer,
                selectionConfiguration.applicableViewTypeFilters
            )
            writer.name("programMeetingConfiguration")
            this.featureFlagsAdapter.toJson(writer, selectionConfiguration.featureFlags)
            writer.name("applicableRequestTypeMap")
            this.applicableRequestTypeMapAdapter.toJson(
                writer,
                selectionConfiguration.applicableRecipientListTypeMap
            )
            writer.name("selectableType")
            this.selectableTypeAdapter.toJson(writer, selectionConfiguration.selectableType)
            writer.name("programType")
            this.programTypeAdapter.toJson(writer, selectionConfiguration.programType)
            writer.name("pollerEnabled")
            this.pollerEnabledAdapter.toJson(writer, selectionConfiguration.pollerEnabled)


            // meta data
            writer.name("sharedSavedSearches")
            // metaData's fields go into the same top-level object, because fromJson reads metaData
            // from that object rather than from a nested key. sharedSavedSearches is written with
            // the SelectionSavedList list adapter.
            mySavedSearchesAdapter.toJson(writer, selectionConfiguration.metaData.sharedSavedSearches)
            writer.name("selectedVsSharingNorleVikMap")
            selectedVsSharingNorleVikMapAdapter.toJson(writer, selectionConfiguration.metaData.selectedVsSharingNorleVikMap)
            writer.name("selectionSharingProgramParticipants")
            selectionSharingProgramParticipantsAdapter.toJson(writer, selectionConfiguration.metaData.selectionSharingProgramParticipants)
            writer.name("sameOrgNorleVikMap")
            sameOrgNorleVikMapAdapter.toJson(writer, selectionConfiguration.metaData.sameOrgNorleVikMap)
            writer.name("defaultMetaData")
            // defaultMetaData is written as a Boolean through the pollerEnabled adapter.
            pollerEnabledAdapter.toJson(writer, selectionConfiguration.metaData.defaultMetaData)

            // Closes the single object that holds both the configuration fields and metaData's
            // fields.
            writer.endObject()
        }

    }
}
