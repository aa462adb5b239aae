/*
 * Reads and writes DashboardActionData for one concrete enum type, passed as the single entry of
 * types. That type becomes the argument of AgendaTypeAdapter for the dashboardActionType key. Each
 * field gets its own adapter from Moshi at construction, and three of them carry an
 * I18PlatformConstantEnum qualifier that copies the path lists on the data class. fromJson
 * collects fields into locals while scanning the object. It then builds the instance through the
 * primary constructor, or, when metadata was absent, through Kotlin's synthetic defaults
 * constructor, which is found by reflection and cached. toJson writes all six keys in a fixed
 * order.
 */
package com.norrovan.dashboard.data

import com.norrovan.core.datastoreapi.uicopiesstore.I18PlatformConstantEnum
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import dashboard2.ActionButtonState
import java.lang.reflect.Constructor
import java.lang.reflect.Type
import app.ui.listeners.AgendaTypeAdapter
import app.ui.CompletionState

/**
 * Do not use this class. This is custom class generated for data class DashboardActionData<YourEnumAdapter>().
 */
class DashboardActionDataJsonAdapter<T : Enum<T>>(
    moshi: Moshi,
    types: Array<Type>,
) : JsonAdapter<DashboardActionData<T>>() {
    /**
     * Only types[0] is read below. A wrong count therefore fails here, at construction, instead of
     * later with an index error.
     */
    init {
        require(types.size == 1) {
            "TypeVariable mismatch: Expecting 1 type for generic type variables [T], but received ${types.size}"
        }
    }

    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "dashboardActionType",
            "displayOrder",
            "entityId",
            "activityAction",
            "activityStatus",
            "metadata",
        )

    /**
     * Moshi chooses an adapter by type plus qualifiers, so this set carries the same paths as the
     * annotation on DashboardActionData.type.
     */
    private val typeAdapter: JsonAdapter<AgendaTypeAdapter<T>> =
        moshi.adapter(
            Types.newParameterizedType(
                AgendaTypeAdapter::class.java,
                types[0]
            ),
            setOf(
                I18PlatformConstantEnum(
                    paths = arrayOf(
                        "commonDashboardActionType",
                        "timelineDashboardActionType"
                    )
                )
            ),
            "type",
        )

    private val displayOrderAdapter: JsonAdapter<Int> =
        moshi.adapter(
            Int::class.java,
            emptySet(),
            "displayOrder",
        )

    /**
     * Its result is assigned without a null check, so entityId may end up null.
     */
    private val entityIdAdapter: JsonAdapter<String> =
        moshi.adapter(
            String::class.java,
            emptySet(),
            "entityId",
        )

    private val activityActionAdapter: JsonAdapter<AgendaTypeAdapter<ActionButtonState>> =
        moshi.adapter(
            Types.newParameterizedType(
                AgendaTypeAdapter::class.java,
                ActionButtonState::class.java
            ),
            setOf(I18PlatformConstantEnum(paths = arrayOf("activityAction"))),
            "activityAction",
        )

    private val activityStatusAdapter: JsonAdapter<AgendaTypeAdapter<CompletionState>> =
        moshi.adapter(
            Types.newParameterizedType(
                AgendaTypeAdapter::class.java,
                CompletionState::class.java
            ),
            setOf(I18PlatformConstantEnum(paths = arrayOf("activityStatus"))),
            "activityStatus",
        )

    private val metadataAdapter: JsonAdapter<Map<String, Any>> =
        moshi.adapter(
            Types.newParameterizedType(
                Map::class.java,
                String::class.java,
                Any::class.java
            ),
            emptySet(),
            "metadata",
        )

    /**
     * Filled on the first use of the defaults path. Concurrent first calls may each look up the
     * constructor, and each lookup finds the same constructor.
     */
    @Volatile
    private var constructorCache: Constructor<DashboardActionData<T>>? = null

    override fun fromJson(reader: JsonReader): DashboardActionData<T> {
        reader.beginObject()

        var dashboardActionTypeType: AgendaTypeAdapter<T>? = null
        // Holds one bit per constructor parameter, and a set bit tells the synthetic constructor
        // to use that parameter's default. Starting at -1 sets every bit. Only bit 5 (value 32,
        // metadata) is ever cleared, because metadata is the only parameter with a default.
        var constructorMask = -1
        var displayOrder: Int? = null
        var entityId: String? = null
        var activityAction: AgendaTypeAdapter<ActionButtonState>? = null
        var activityStatus: AgendaTypeAdapter<CompletionState>? = null
        var metadata: Map<String, Any>? = null

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A null throws, naming both the Kotlin property type and the JSON key
                    // dashboardActionType. Absence is checked only after the loop.
                    dashboardActionTypeType = typeAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "type",
                        "dashboardActionType",
                        reader
                    )
                }

                1 -> displayOrder = displayOrderAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "displayOrder",
                    "displayOrder",
                    reader
                )

                // There is no null check here, so a JSON null and an absent key both leave
                // entityId null.
                2 -> entityId = entityIdAdapter.fromJson(reader)

                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                // activityAction and activityStatus likewise accept both null and absence.
                3 -> activityAction = activityActionAdapter.fromJson(reader)

                4 -> activityStatus = activityStatusAdapter.fromJson(reader)

                5 -> {
                    // The bit is cleared even when the value is a JSON null. So {"metadata":null}
                    // gives null metadata, while a missing key gives emptyMap.
                    metadata = metadataAdapter.fromJson(reader)

                    // metadata was present, so its default value must not be applied
                    constructorMask = constructorMask and 0b100000.inv()
                }
            }
        }

        reader.endObject()

        // This constant is -1 with bit 5 cleared, which is -33. It is reached only when metadata
        // appeared in the JSON, so no default is needed and the primary constructor is called
        // directly.
        if (constructorMask == 0b11111111111111111111111111011111.toInt()) {
            return DashboardActionData(
                type = dashboardActionTypeType ?: throw Util.missingProperty(
                    "type",
                    "dashboardActionType",
                    reader
                ),
                displayOrder = displayOrder
                    ?: throw Util.missingProperty("displayOrder", "displayOrder", reader),
                entityId = entityId,
                activityAction = activityAction,
                activityStatus = activityStatus,
                metadata = metadata
            )
        } else {
            // The parameter list is the six properties, followed by the Int mask and the
            // DefaultConstructorMarker that Kotlin appends to constructors with defaults. These
            // classes must match exactly, or getDeclaredConstructor throws NoSuchMethodException.
            @Suppress("UNCHECKED_CAST")
            val localConstructor = constructorCache
                ?: (DashboardActionData::class.java.getDeclaredConstructor(
                    AgendaTypeAdapter::class.java,
                    Int::class.javaPrimitiveType,
                    String::class.java,
                    AgendaTypeAdapter::class.java,
                    AgendaTypeAdapter::class.java,
                    Map::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                ) as Constructor<DashboardActionData<T>>).also { constructorCache = it }
            // Example: with no metadata key the mask stays -1, so the constructor substitutes
            // emptyMap for the null passed as metadata. The trailing null fills the marker slot.
            return localConstructor.newInstance(
                dashboardActionTypeType ?: throw Util.missingProperty(
                    "type",
                    "dashboardActionType",
                    reader
                ),
                displayOrder ?: throw Util.missingProperty(
                    "displayOrder",
                    "displayOrder",
                    reader
                ),
                entityId,
                activityAction,
                activityStatus,
                metadata,
                constructorMask,
                null,
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: DashboardActionData<T>?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()

        writer.name("dashboardActionType")
        typeAdapter.toJson(writer, value.type)

        writer.name("displayOrder")
        displayOrderAdapter.toJson(writer, value.displayOrder)

        writer.name("entityId")
        entityIdAdapter.toJson(writer, value.entityId)

        writer.name("activityAction")
        activityActionAdapter.toJson(writer, value.activityAction)

        writer.name("activityStatus")
        activityStatusAdapter.toJson(writer, value.activityStatus)

        writer.name("metadata")
        metadataAdapter.toJson(writer, value.metadata)

        writer.endObject()
    }

    override fun toString(): String {
        // The capacity 41 is the exact length of the result: 21 for the prefix, 19 for the class
        // name and 1 for ")".
        return buildString(41) {
            append("GeneratedJsonAdapter(").append("DashboardActionData")
            append(')')
        }
    }
}
