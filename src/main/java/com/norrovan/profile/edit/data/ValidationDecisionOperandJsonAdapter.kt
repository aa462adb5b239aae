/*
 * Reads and writes ValidationDecisionOperand as a JSON object with the keys key, validationMessage
 * and operator, all required and non-null. Both strings go through one shared String adapter, and
 * the operator goes through whatever adapter Moshi supplies for MatchingOperator. Reading accepts
 * the keys in any order, skips unknown keys, and builds the object only after the closing brace.
 * Writing emits the three keys in declaration order.
 */
package com.norrovan.profile.edit.data

import com.norrovan.formbuilder.MatchingOperator
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull
import java.io.IOException

public class ValidationDecisionOperandJsonAdapter(moshi: Moshi) :
    JsonAdapter<ValidationDecisionOperand>() {
  private val options: JsonReader.Options = JsonReader.Options.of("key", "validationMessage", "operator")

  /**
   * Both string properties share this adapter because neither carries qualifier annotations, and
   * the trailing name is used only in Moshi's error reporting.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
      emptySet(), "key")

  private val matchingOperatorAdapter: JsonAdapter<MatchingOperator> =
      moshi.adapter(MatchingOperator::class.java, emptySet(), "operator")

  @Throws(IOException::class)
  override fun fromJson(reader: JsonReader): ValidationDecisionOperand {
    var key: String? = null
    var validationMessage: String? = null
    var operator_: MatchingOperator? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // Indices 0, 1 and 2 follow the Options order above, and -1 stands for a key outside that
      // list.
      when (reader.selectName(this.options)) {
        0 -> key = this.stringAdapter.fromJson(reader) ?: throw unexpectedNull("key", "key", reader)
        1 -> validationMessage = this.stringAdapter.fromJson(reader) ?:
            throw unexpectedNull("validationMessage", "validationMessage", reader)
        2 -> operator_ = this.matchingOperatorAdapter.fromJson(reader) ?:
            throw unexpectedNull("operator_", "operator", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // skipValue also consumes a whole nested object or array, so an extra field of any shape
          // is ignored.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Absent keys are detected only here, after endObject, so input such as {"key":"a"} fails on
    // validationMessage, the first property missing in argument order.
    return ValidationDecisionOperand(
        key = key ?: throw missingProperty("key", "key", reader),
        validationMessage = validationMessage ?: throw missingProperty("validationMessage",
            "validationMessage", reader),
        operator = operator_ ?: throw missingProperty("operator_", "operator", reader)
    )
  }

  @Throws(IOException::class)
  override fun toJson(writer: JsonWriter, value: ValidationDecisionOperand?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("key")
    this.stringAdapter.toJson(writer, value.key)
    writer.name("validationMessage")
    this.stringAdapter.toJson(writer, value.validationMessage)
    writer.name("operator")
    this.matchingOperatorAdapter.toJson(writer, value.operator)
    writer.endObject()
  }

  /**
   * The capacity of 47 is the 21-character prefix, plus the 25-character type name, plus 1 for the
   * parenthesis.
   */
  override fun toString(): String = buildString(47) {
      append("GeneratedJsonAdapter(").append("ValidationDecisionOperand").append(')')
  }
}
