/*
 * Converts ReimbursementOptInOutRequest to and from a JSON object with the keys norleVikId,
 * optOutOfReimbursement and uiVersion. All three are required on read. fromJson gathers them into
 * nullable locals while scanning the object in any key order, then builds the request, and
 * missingProperty reports any key that never appeared. toJson writes the same three keys in
 * declaration order.
 */
package com.norrovan.dashboard.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ReimbursementOptInOutRequestJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<ReimbursementOptInOutRequest>() {
  /**
   * Indices 0, 1 and 2 map to the when branches in fromJson, so adding a key means adding a branch
   * at the matching index.
   */
  private val options: JsonReader.Options = JsonReader.Options.of(
    "norleVikId",
    "optOutOfReimbursement",
    "uiVersion",
  )

  private val norleVikIdAdapter: JsonAdapter<String> =
    moshi.adapter(String::class.java, emptySet(), "norleVikId")

  /**
   * javaPrimitiveType gives the primitive boolean class, which is never null for Boolean, so the
   * !! cannot throw here.
   */
  private val optOutOfReimbursementAdapter: JsonAdapter<Boolean> =
    moshi.adapter(
      Boolean::class.javaPrimitiveType!!,
      emptySet(),
      "optOutOfReimbursement",
    )

  private val uiVersionAdapter: JsonAdapter<Int> =
    moshi.adapter(
      Int::class.javaPrimitiveType!!,
      emptySet(),
      "uiVersion",
    )

  override fun fromJson(
    reader: JsonReader,
  ): ReimbursementOptInOutRequest {
    // Locals start null so that, after the loop, a null means the key was absent.
    var norleVikId: String? = null
    var optOutOfReimbursement: Boolean? = null
    var uiVersion: Int? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> norleVikId = norleVikIdAdapter.fromJson(
          reader,
        ) ?: throw Util.unexpectedNull(
          "norleVikId",
          "norleVikId",
          reader,
        )

        // A JSON null for optOutOfReimbursement is rejected rather than read as false.
        1 -> optOutOfReimbursement = optOutOfReimbursementAdapter.fromJson(
          reader,
        ) ?: throw Util.unexpectedNull(
          "optOutOfReimbursement",
          "optOutOfReimbursement",
          reader,
        )

        2 -> uiVersion = uiVersionAdapter.fromJson(
          reader,
        ) ?: throw Util.unexpectedNull(
          "uiVersion",
          "uiVersion",
          reader,
        )

        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // selectName does not consume an unmatched name, so the name is skipped before its value
          // to keep the reader in step.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return ReimbursementOptInOutRequest(
      norleVikId = norleVikId ?: throw Util.missingProperty(
        "norleVikId",
        "norleVikId",
        reader,
      ),
      optOutOfReimbursement = optOutOfReimbursement ?: throw Util.missingProperty(
        "optOutOfReimbursement",
        "optOutOfReimbursement",
        reader,
      ),
      uiVersion = uiVersion ?: throw Util.missingProperty(
        "uiVersion",
        "uiVersion",
        reader,
      ),
    )
  }

  override fun toJson(
    writer: JsonWriter,
    value_: ReimbursementOptInOutRequest?,
  ) {
    value_ ?: throw NullPointerException(
      "value was null! Wrap in .nullSafe() to write nullable values.",
    )
    writer.beginObject()
    writer.name("norleVikId")
    norleVikIdAdapter.toJson(
      writer,
      value_.norleVikId,
    )
    writer.name("optOutOfReimbursement")
    optOutOfReimbursementAdapter.toJson(
      writer,
      value_.optOutOfReimbursement,
    )
    writer.name("uiVersion")
    uiVersionAdapter.toJson(
      writer,
      value_.uiVersion,
    )
    writer.endObject()
  }

  /**
   * 50 is the exact length of GeneratedJsonAdapter(ReimbursementOptInOutRequest): 21 + 28 + 1.
   */
  override fun toString(): String = buildString(50) {
      append("GeneratedJsonAdapter(").append("ReimbursementOptInOutRequest").append(')')
    }
}
