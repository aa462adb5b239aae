/*
 * Converts SelectionRequestCountsAndMultipliers to and from one flat JSON object whose keys belong
 * to three nested models. fromJson gives each nested model's adapter its own peeked copy of the
 * same object, and each copy picks out only the keys it needs. The real object is then consumed
 * once. toJson writes all seven keys into a single object through IntFields.write and does not use
 * the nested adapters. The three nested adapters in this file read and write their own key subsets
 * through IntFields.
 */
package com.norrovan.selections.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * Reads SelectionRequestCountsAndMultipliers: its three nested models are filled from one flat JSON
 * object (their fields are tagged to sit beside each other), and written back the same way.
 */
class SelectionRequestCountsAndMultipliersJsonAdapter(moshi: Moshi) : JsonAdapter<SelectionRequestCountsAndMultipliers>() {
    /**
     * The third argument only names the property in Moshi's error messages; no qualifier
     * annotations are requested.
     */
    private val countsAdapter: JsonAdapter<SelectionRequestCountsAndMultipliers.Counts> = moshi.adapter(SelectionRequestCountsAndMultipliers.Counts::class.java, emptySet(), "counts")
    private val recommendedCountsAdapter: JsonAdapter<SelectionRequestCountsAndMultipliers.RecommendedCounts> =
        moshi.adapter(SelectionRequestCountsAndMultipliers.RecommendedCounts::class.java, emptySet(), "recommendedCounts")
    private val recommendedMultipliersAdapter: JsonAdapter<SelectionRequestCountsAndMultipliers.RecommendedMultipliers> =
        moshi.adapter(SelectionRequestCountsAndMultipliers.RecommendedMultipliers::class.java, emptySet(), "recommendedMultipliers")

    override fun fromJson(reader: JsonReader): SelectionRequestCountsAndMultipliers {
        // peekJson reads ahead without moving reader, so all three nested reads start at the same
        // opening brace; a null result throws unexpectedNull with the reader's path.
        val counts = countsAdapter.fromJson(reader.peekJson()) ?: throw Util.unexpectedNull("counts", "counts", reader)
        val recommendedCounts = recommendedCountsAdapter.fromJson(reader.peekJson())
            ?: throw Util.unexpectedNull("recommendedCounts", "recommendedCounts", reader)
        val recommendedMultipliers = recommendedMultipliersAdapter.fromJson(reader.peekJson())
            ?: throw Util.unexpectedNull("recommendedMultipliers", "recommendedMultipliers", reader)
        // The peeked reads leave reader untouched, so skipValue consumes the object itself;
        // without it the caller's reader would still sit before the object.
        reader.skipValue()
        return SelectionRequestCountsAndMultipliers(counts, recommendedCounts, recommendedMultipliers)
    }

    override fun toJson(writer: JsonWriter, value: SelectionRequestCountsAndMultipliers?) {
        if (value == null) throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        // The seven keys are written counts first, then recommended counts, then multipliers,
        // using the same names the nested adapters in this file select.
        IntFields.write(writer, listOf("requestCount", "paidMeetingRequestCount", "buyerSelectionCount"),
            listOf(value.counts.general, value.counts.paid, value.counts.allForBuyer))
        IntFields.write(writer, listOf("recommendedRequestCount", "paidMeetingRecommendedRequestCount"),
            listOf(value.recommendedCounts.general, value.recommendedCounts.paid))
        IntFields.write(writer, listOf("recommendedRequestMultiplier", "paidMeetingRecommendedRequestMultiplier"),
            listOf(value.recommendedMultipliers.general, value.recommendedMultipliers.paid))
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(SelectionRequestCountsAndMultipliers)"
}

/** Reads SelectionRequestCountsAndMultipliers.Counts; each count may be absent or null. */
class SelectionRequestCountsAndMultipliers_CountsJsonAdapter(moshi: Moshi) : JsonAdapter<SelectionRequestCountsAndMultipliers.Counts>() {
    /**
     * Position matters: read returns values in this order, so index 0, 1 and 2 become the
     * constructor's arguments and, in toJson, pair with general, paid and allForBuyer.
     */
    private val names = listOf("requestCount", "paidMeetingRequestCount", "buyerSelectionCount")

    /**
     * An absent or null key leaves its slot null; for example, {"requestCount":3,"extra":1} yields
     * 3, null, null.
     */
    override fun fromJson(reader: JsonReader) = IntFields.read(reader, names).let { SelectionRequestCountsAndMultipliers.Counts(it[0], it[1], it[2]) }

    override fun toJson(writer: JsonWriter, value: SelectionRequestCountsAndMultipliers.Counts?) {
        writer.beginObject()
        // A null value is not rejected: the object is still written, with each entry passed to the
        // writer as null.
        IntFields.write(writer, names, listOf(value?.general, value?.paid, value?.allForBuyer))
        writer.endObject()
    }
}

/** Reads SelectionRequestCountsAndMultipliers.RecommendedCounts; each count may be absent or null. */
class SelectionRequestCountsAndMultipliers_RecommendedCountsJsonAdapter(moshi: Moshi) :
    JsonAdapter<SelectionRequestCountsAndMultipliers.RecommendedCounts>() {
    private val names = listOf("recommendedRequestCount", "paidMeetingRecommendedRequestCount")

    /**
     * it[0] and it[1] follow the order of names, so swapping the names would swap general and
     * paid.
     */
    override fun fromJson(reader: JsonReader) = IntFields.read(reader, names).let { SelectionRequestCountsAndMultipliers.RecommendedCounts(it[0], it[1]) }

    override fun toJson(writer: JsonWriter, value: SelectionRequestCountsAndMultipliers.RecommendedCounts?) {
        writer.beginObject()
        IntFields.write(writer, names, listOf(value?.general, value?.paid))
        writer.endObject()
    }
}

/** Reads SelectionRequestCountsAndMultipliers.RecommendedMultipliers; each multiplier may be absent or null. */
class SelectionRequestCountsAndMultipliers_RecommendedMultipliersJsonAdapter(moshi: Moshi) :
    JsonAdapter<SelectionRequestCountsAndMultipliers.RecommendedMultipliers>() {
    private val names = listOf("recommendedRequestMultiplier", "paidMeetingRecommendedRequestMultiplier")

    override fun fromJson(reader: JsonReader) =
        IntFields.read(reader, names).let { SelectionRequestCountsAndMultipliers.RecommendedMultipliers(it[0], it[1]) }

    override fun toJson(writer: JsonWriter, value: SelectionRequestCountsAndMultipliers.RecommendedMultipliers?) {
        writer.beginObject()
        IntFields.write(writer, names, listOf(value?.general, value?.paid))
        writer.endObject()
    }
}

/** The nullable int fields [names] of one JSON object, in that order; other keys are skipped. */
private object IntFields {
    /**
     * Collects the listed int keys of the object at the reader's position and consumes that object
     * from its opening brace through its closing brace.
     */
    fun read(reader: JsonReader, names: List<String>): List<Int?> {
        // The options are rebuilt on every call; selectName returns an index into names, so the
        // indices line up with values.
        val options = JsonReader.Options.of(*names.toTypedArray())
        val values = arrayOfNulls<Int>(names.size)
        reader.beginObject()
        while (reader.hasNext()) {
            // A result of -1 means the key is not in names; the name is still pending, so skipName
            // and then skipValue drop the pair.
            val index = reader.selectName(options)
            when {
                index == -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                // An explicit JSON null is consumed and leaves the slot null; a repeated key
                // overwrites the earlier value, and a non-integer such as 1.5 makes nextInt throw.
                reader.peek() == JsonReader.Token.NULL -> reader.nextNull<Int>()
                else -> values[index] = reader.nextInt()
            }
        }
        reader.endObject()
        return values.toList()
    }

    fun write(writer: JsonWriter, names: List<String>, values: List<Int?>) {
        // Entries pair by position, so values must be at least as long as names or the lookup
        // throws IndexOutOfBoundsException.
        names.forEachIndexed { i, name -> writer.name(name).value(values[i]) }
    }
}
