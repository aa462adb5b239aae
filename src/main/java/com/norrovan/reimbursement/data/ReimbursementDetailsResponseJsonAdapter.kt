/*
 * Converts ReimbursementDetailsResponse to and from JSON with Moshi, using delegate adapters built
 * once in the constructor. fromJson matches each key against options by position and buffers its
 * value in a local. After the object closes, it checks the required fields and builds the object.
 * toJson writes all fifteen keys in a fixed order. Construction takes one of two routes: the plain
 * constructor when reimbursementOption was present, or Kotlin's synthetic default-argument
 * constructor, found by reflection and cached, when it was absent.
 */
package com.norrovan.reimbursement.data

import com.norrovan.core.datastoreapi.uicopiesstore.I18PlatformConstant
import com.norrovan.core.datastoreapi.uicopiesstore.I18PlatformConstantEnum
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import app.form.FormElement2
import app.ui.listeners.AgendaTypeAdapter
import app.ui.listeners.SpeakerRole
import app.event.model.AgendaSource
import reimbursement.ReimbursementStatus
import java.lang.reflect.Constructor

class ReimbursementDetailsResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ReimbursementDetailsResponse>() {
    /**
     * Order matters: selectName returns the index of the matching name here, and each index is a
     * branch of the when in fromJson. Inserting or reordering a name shifts every later branch.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "reimbursementDetails",
        "uiVersion", "reimbursementDetailSubmitted", "contextEntityType", "contextEntityId",
        "contextUiVersion", "registrationId", "reimbursementStatus", "note", "totalAmount",
        "approvedAmount", "receipts", "reimbursementOption", "maxReimbursementReceiptLimit")

    /**
     * Also reused for contextEntityId and registrationId, since all three are plain unqualified
     * strings.
     */
    private val idAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "id")

    /**
     * Element type is FormElement2 with a wildcard argument, mirroring FormElement2<*>. Whatever
     * adapter Moshi resolves for that type decides how each element is decoded.
     */
    private val reimbursementDetailsAdapter: JsonAdapter<List<FormElement2<*>>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, Types.newParameterizedType(FormElement2::class.java,
            Types.subtypeOf(Any::class.java))), emptySet(), "reimbursementDetails")

    /**
     * Shared by uiVersion and contextUiVersion.
     */
    private val uiVersionAdapter: JsonAdapter<Int> =
        moshi.adapter(Int::class.java, emptySet(), "uiVersion")

    private val submittedAdapter: JsonAdapter<Boolean> =
        moshi.adapter(Boolean::class.java, emptySet(), "reimbursementDetailSubmitted")

    private val contextEntityTypeAdapter: JsonAdapter<AgendaSource> =
        moshi.adapter(AgendaSource::class.java, emptySet(), "contextEntityType")

    /**
     * The lookup carries an I18PlatformConstantEnum with the same paths as on the property, so the
     * qualified adapter is chosen rather than a plain one for the type.
     */
    private val reimbursementStatusAdapter:
            JsonAdapter<AgendaTypeAdapter<ReimbursementStatus>> = moshi.adapter(
        Types.newParameterizedType(AgendaTypeAdapter::class.java, ReimbursementStatus::class.java),
        setOf(I18PlatformConstantEnum(paths = arrayOf("reimbursementStatus"))),
        "reimbursementStatus")

    /**
     * Declared nullable: a JSON null for note is kept as null instead of raising an error, unlike
     * the required fields.
     */
    private val noteAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "note")

    private val totalAmountAdapter: JsonAdapter<TotalAmount> =
        moshi.adapter(TotalAmount::class.java, emptySet(), "totalAmount")

    /**
     * Same TotalAmount lookup as totalAmount, but the result may be null because approvedAmount is
     * optional.
     */
    private val approvedAmountAdapter: JsonAdapter<TotalAmount?> =
        moshi.adapter(TotalAmount::class.java, emptySet(), "approvedAmount")

    private val receiptsAdapter: JsonAdapter<List<Receipt>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, Receipt::class.java), emptySet(), "receipts")

    /**
     * Qualified with the same I18PlatformConstant path as the property declaration.
     */
    private val reimbursementOptionAdapter: JsonAdapter<SpeakerRole?> = moshi.adapter(
        SpeakerRole::class.java, setOf(I18PlatformConstant(path = "reimbursementOption")), "reimbursementOption")

    /**
     * javaObjectType requests the boxed Integer, so null can be carried. The reflective
     * constructor lookup below uses the same boxed type for this parameter.
     */
    private val maxLimitAdapter: JsonAdapter<Int?> = moshi.adapter(
        Int::class.javaObjectType, emptySet(), "maxReimbursementReceiptLimit")

    @Volatile
    private var constructorCache: Constructor<ReimbursementDetailsResponse>? = null

    /**
     * Required fields fail in two ways. An explicit JSON null throws unexpectedNull at once, while
     * an absent key leaves the local null and throws missingProperty after the object closes.
     * Example: {"id": null} fails while reading id, but {} fails on id only after endObject.
     */
    override fun fromJson(reader: JsonReader): ReimbursementDetailsResponse {
        reader.beginObject()
        // Bit 13 is cleared once reimbursementOption was read; otherwise the default-argument constructor fills it in.
        var i = -1
        // Locals stay null until their key is seen. A repeated key simply overwrites the earlier
        // value.
        var responseId: String? = null
        var reimbursementDetails: List<FormElement2<*>>? = null
        var uiVersion: Int? = null
        var submitted: Boolean? = null
        var contextEntityType: AgendaSource? = null
        var contextEntityId: String? = null
        var contextUiVersion: Int? = null
        var registrationId: String? = null
        var reimbursementStatus: AgendaTypeAdapter<ReimbursementStatus>? = null
        var note: String? = null
        var totalAmount: TotalAmount? = null
        var approvedAmount: TotalAmount? = null
        var receipts: List<Receipt>? = null
        var reimbursementOption: SpeakerRole? = null
        var maxLimit: Int? = null

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // -1 means no name matched; selectName leaves that name unread, so it must be
                    // skipped before its value.
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    responseId = idAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("id", "id", reader)
                }

                1 -> {
                    reimbursementDetails = reimbursementDetailsAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("reimbursementDetails", "reimbursementDetails", reader)
                }

                2 -> {
                    uiVersion = uiVersionAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("uiVersion", "uiVersion", reader)
                }

                3 -> {
                    submitted = submittedAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("reimbursementDetailSubmitted", "reimbursementDetailSubmitted", reader)
                }

                4 -> {
                    contextEntityType = contextEntityTypeAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("contextEntityType", "contextEntityType", reader)
                }

                5 -> {
                    // Uses the shared String adapter, but the error names stay specific to this
                    // key.
                    contextEntityId = idAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("contextEntityId", "contextEntityId", reader)
                }

                6 -> {
                    contextUiVersion = uiVersionAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("contextUiVersion", "contextUiVersion", reader)
                }

                7 -> {
                    registrationId = idAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("registrationId", "registrationId", reader)
                }

                8 -> {
                    reimbursementStatus = reimbursementStatusAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("reimbursementStatus", "reimbursementStatus", reader)
                }

                9 -> {
                    // No null check: note is nullable, so both a JSON null and a missing key yield
                    // null.
                    note = noteAdapter.fromJson(reader)
                }

                10 -> {
                    totalAmount = totalAmountAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("totalAmount", "totalAmount", reader)
                }

                11 -> {
                    // Optional like note; null or absent both leave approvedAmount null.
                    approvedAmount = approvedAmountAdapter.fromJson(reader)
                }

                12 -> {
                    receipts = receiptsAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("receipts", "receipts", reader)
                }

                13 -> {
                    // No null check. A JSON null is stored as null but still counts as present for
                    // the mask below.
                    reimbursementOption = reimbursementOptionAdapter.fromJson(reader)
                    // 0x2000 is 1 shl 13, the position of reimbursementOption among the
                    // constructor parameters counted from 0.
                    i = i and 0x2000.inv()
                }

                // Nullable and unchecked, so a missing or null key gives a null limit.
                14 -> maxLimit = maxLimitAdapter.fromJson(reader)
            }
        }

        // endObject runs before any missingProperty check, so the whole object is consumed first.
        reader.endObject()
        // -8193 is -1 with only bit 13 cleared (0xFFFFDFFF), meaning reimbursementOption was
        // present. Every argument is then known, and the ordinary constructor is called without
        // reflection.
        return if (i == -8193) {
            ReimbursementDetailsResponse(
                responseId ?: throw Util.missingProperty("id", "id", reader),
                reimbursementDetails
                    ?: throw Util.missingProperty("reimbursementDetails", "reimbursementDetails", reader),
                uiVersion ?: throw Util.missingProperty("uiVersion", "uiVersion", reader),
                submitted ?: throw Util.missingProperty("reimbursementDetailSubmitted", "reimbursementDetailSubmitted", reader),
                contextEntityType
                    ?: throw Util.missingProperty("contextEntityType", "contextEntityType", reader),
                contextEntityId
                    ?: throw Util.missingProperty("contextEntityId", "contextEntityId", reader),
                contextUiVersion
                    ?: throw Util.missingProperty("contextUiVersion", "contextUiVersion", reader),
                registrationId
                    ?: throw Util.missingProperty("registrationId", "registrationId", reader),
                reimbursementStatus
                    ?: throw Util.missingProperty("reimbursementStatus", "reimbursementStatus", reader),
                note,
                totalAmount ?: throw Util.missingProperty("totalAmount", "totalAmount", reader),
                approvedAmount,
                receipts ?: throw Util.missingProperty("receipts", "receipts", reader),
                reimbursementOption,
                maxLimit)
        } else {
            // Reached only when reimbursementOption was absent, so the mask still has bit 13 set
            // and the synthetic constructor substitutes the default.
            var constructor = constructorCache
            if (constructor == null) {
                // Must mirror the data class exactly: the fifteen property types, then the int
                // mask and the DefaultConstructorMarker. Non-null Int and Boolean are primitive,
                // and the nullable limit is boxed. If the class's constructor changes and this
                // list does not, getDeclaredConstructor throws NoSuchMethodException.
                constructor = ReimbursementDetailsResponse::class.java.getDeclaredConstructor(
                    String::class.java,
                    List::class.java,
                    Int::class.javaPrimitiveType,
                    Boolean::class.javaPrimitiveType,
                    AgendaSource::class.java,
                    String::class.java,
                    Int::class.javaPrimitiveType,
                    String::class.java,
                    AgendaTypeAdapter::class.java,
                    String::class.java,
                    TotalAmount::class.java,
                    TotalAmount::class.java,
                    List::class.java,
                    SpeakerRole::class.java,
                    Int::class.javaObjectType,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER)
                constructorCache = constructor
            }
            // Required values are still checked here. The trailing i is the mask and null fills
            // the marker slot. Example: reimbursementOption absent gives i = -1, so bit 13 is set
            // and the null passed for it is replaced by the declared default.
            constructor.newInstance(responseId ?: throw Util.missingProperty("id", "id", reader),
                    reimbursementDetails ?: throw Util.missingProperty("reimbursementDetails", "reimbursementDetails", reader),
                    uiVersion ?: throw Util.missingProperty("uiVersion", "uiVersion", reader),
                    submitted ?: throw Util.missingProperty("reimbursementDetailSubmitted", "reimbursementDetailSubmitted", reader),
                    contextEntityType ?: throw Util.missingProperty("contextEntityType", "contextEntityType", reader),
                    contextEntityId ?: throw Util.missingProperty("contextEntityId", "contextEntityId", reader),
                    contextUiVersion ?: throw Util.missingProperty("contextUiVersion", "contextUiVersion", reader),
                    registrationId ?: throw Util.missingProperty("registrationId", "registrationId", reader),
                    reimbursementStatus ?: throw Util.missingProperty("reimbursementStatus", "reimbursementStatus", reader),
                    note,
                    totalAmount ?: throw Util.missingProperty("totalAmount", "totalAmount", reader),
                    approvedAmount,
                    receipts ?: throw Util.missingProperty("receipts", "receipts", reader),
                    reimbursementOption,
                    maxLimit,
                    i,
                    null)
        }
    }

    /**
     * Keys are written in the order of options, whatever order they were read in. Nullable fields
     * are handed to their adapters even when null, and the writer decides how that null is
     * emitted.
     */
    override fun toJson(writer: JsonWriter, value: ReimbursementDetailsResponse?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        // contextEntityId and registrationId below go through this same String adapter, as
        // contextUiVersion does with the uiVersion adapter.
        idAdapter.toJson(writer, value.id)
        writer.name("reimbursementDetails")
        reimbursementDetailsAdapter.toJson(writer, value.reimbursementDetails)
        writer.name("uiVersion")
        uiVersionAdapter.toJson(writer, value.uiVersion)
        writer.name("reimbursementDetailSubmitted")
        submittedAdapter.toJson(writer, value.reimbursementDetailSubmitted)
        writer.name("contextEntityType")
        contextEntityTypeAdapter.toJson(writer, value.contextEntityType)
        writer.name("contextEntityId")
        idAdapter.toJson(writer, value.contextEntityId)
        writer.name("contextUiVersion")
        uiVersionAdapter.toJson(writer, value.contextUiVersion)
        writer.name("registrationId")
        idAdapter.toJson(writer, value.registrationId)
        writer.name("reimbursementStatus")
        reimbursementStatusAdapter.toJson(writer, value.reimbursementStatus)
        writer.name("note")
        noteAdapter.toJson(writer, value.note)
        writer.name("totalAmount")
        totalAmountAdapter.toJson(writer, value.totalAmount)
        writer.name("approvedAmount")
        approvedAmountAdapter.toJson(writer, value.approvedAmount)
        writer.name("receipts")
        receiptsAdapter.toJson(writer, value.receipts)
        writer.name("reimbursementOption")
        reimbursementOptionAdapter.toJson(writer, value.reimbursementOption)
        writer.name("maxReimbursementReceiptLimit")
        maxLimitAdapter.toJson(writer, value.maxReimbursementReceiptLimit)
        writer.endObject()
    }

    /**
     * Label only, shown when the adapter is printed; 50 is just the builder's starting capacity.
     */
    override fun toString(): String {
        return StringBuilder(50)
            .append("GeneratedJsonAdapter(")
            .append("ReimbursementDetailsResponse")
            .append(')')
            .toString()
    }
}
