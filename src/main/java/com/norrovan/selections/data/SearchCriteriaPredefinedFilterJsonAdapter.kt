/*
 * Reads and writes [SearchCriteriaPredefinedFilter]. fromJson matches each key by index against
 * the options table and delegates to shared string and list adapters. It also keeps a bit mask
 * that records which of the two defaulted list properties appeared. If both appeared it calls the
 * constructor directly; otherwise it calls Kotlin's synthetic default-arguments constructor, which
 * is looked up once and cached, so that absent lists get emptyList(). toJson writes all eight keys
 * in a fixed order.
 */
package com.norrovan.selections.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import java.lang.reflect.Constructor
import kotlin.jvm.internal.DefaultConstructorMarker

/**
 * JsonAdapter for SearchCriteriaPredefinedFilter.
 */
public class SearchCriteriaPredefinedFilterJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<SearchCriteriaPredefinedFilter>() {
    /**
     * The key order here fixes the indices that selectName returns: 0 for id through 7 for
     * unmatchedDisplayText.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "name", "identifier",
        "solutionsSourced", "solutionsOffered", "sponsoringEventOrganization", "matchedDisplayText",
        "unmatchedDisplayText")

    private val stringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "id")

    private val listOfStringAdapter: JsonAdapter<List<String?>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java),
            emptySet(), "solutionsSourced")

    /**
     * The constructor is cached lazily; volatile makes a stored reference visible to other
     * threads, and two threads that both see null just repeat the same lookup.
     */
    @Volatile
    private var constructorRef: Constructor<SearchCriteriaPredefinedFilter>? =
        null


    override fun fromJson(reader: JsonReader): SearchCriteriaPredefinedFilter {
        var filterId: String? = null
        var filterName: String? = null
        var filterIdentifier: String? = null
        var solutionsSourced: List<String?>? = null
        var solutionsOffered: List<String?>? = null
        var sponsoringEventOrganization: String? = null
        var matchedDisplayText: String? = null
        var unmatchedDisplayText: String? = null
        // All bits start set. Bits 3 and 4, which match the parameter positions of
        // solutionsSourced and solutionsOffered, are cleared when those keys are read, and a bit
        // still set tells the default constructor to use the declared default.
        var mask0 = -1
        reader.beginObject()

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys are skipped together with their values, so extra fields do not
                    // fail parsing.
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    filterId = stringAdapter.fromJson(reader)
                }

                1 -> {
                    filterName = stringAdapter.fromJson(reader)
                }

                2 -> {
                    filterIdentifier = stringAdapter.fromJson(reader)
                }

                3 -> {
                    solutionsSourced = listOfStringAdapter.fromJson(reader)
                    // The mask records that the key was present, not what its value was, so a key
                    // present with null keeps null instead of taking the default.
                    mask0 = mask0 and 0xfffffff7.toInt()
                }

                4 -> {
                    solutionsOffered = listOfStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffef.toInt()
                }

                5 -> {
                    sponsoringEventOrganization = stringAdapter.fromJson(reader)
                }

                6 -> {
                    matchedDisplayText = stringAdapter.fromJson(reader)
                }

                7 -> {
                    unmatchedDisplayText = stringAdapter.fromJson(reader)
                }
            }
        }
        reader.endObject()
        // -0x19 is every bit set except bits 3 and 4. If both lists are present, -1 with bits 8
        // and 16 cleared is -25 and the direct path runs; if only solutionsSourced is present, the
        // mask is -9 and the else branch runs.
        return if (mask0 == -0x19) {
            SearchCriteriaPredefinedFilter(id = filterId,
                name = filterName,
                identifier = filterIdentifier,
                solutionsSourced = solutionsSourced,
                solutionsOffered = solutionsOffered,
                sponsoringEventOrganization = sponsoringEventOrganization,
                matchedDisplayText = matchedDisplayText,
                unmatchedDisplayText = unmatchedDisplayText)
        } else {
            var constructorToUse = constructorRef
            if (constructorToUse == null) {
                // The synthetic constructor takes the eight properties, then the int mask and a
                // DefaultConstructorMarker, which is passed as null.
                constructorToUse =
                    SearchCriteriaPredefinedFilter::class.java.getDeclaredConstructor(
                        String::class.java, String::class.java, String::class.java,
                        List::class.java, List::class.java, String::class.java, String::class.java,
                        String::class.java, Int::class.javaPrimitiveType,
                        DefaultConstructorMarker::class.java)
                this.constructorRef = constructorToUse
            }
            // With mask -9, bit 4 is still set, so solutionsOffered gets its default emptyList()
            // and the null passed for it is ignored.
            constructorToUse.newInstance(filterId, filterName, filterIdentifier, solutionsSourced,
                solutionsOffered, sponsoringEventOrganization, matchedDisplayText,
                unmatchedDisplayText, mask0, null)
        }


    }


    override fun toJson(writer: JsonWriter, value: SearchCriteriaPredefinedFilter?) {
        // Null is rejected here; an adapter wrapped with nullSafe() deals with null before this
        // method is reached.
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value.id)
        writer.name("name")
        stringAdapter.toJson(writer, value.name)
        writer.name("identifier")
        stringAdapter.toJson(writer, value.identifier)
        writer.name("solutionsSourced")
        listOfStringAdapter.toJson(writer, value.solutionsSourced)
        writer.name("solutionsOffered")
        listOfStringAdapter.toJson(writer, value.solutionsOffered)
        writer.name("sponsoringEventOrganization")
        stringAdapter.toJson(writer, value.sponsoringEventOrganization)
        writer.name("matchedDisplayText")
        stringAdapter.toJson(writer, value.matchedDisplayText)
        writer.name("unmatchedDisplayText")
        stringAdapter.toJson(writer, value.unmatchedDisplayText)
        writer.endObject()
    }

    override fun toString(): String {
        return buildString(52) {
            append("GeneratedJsonAdapter(")
            append("SearchCriteriaPredefinedFilter")
            append(')')
        }
    }
}
