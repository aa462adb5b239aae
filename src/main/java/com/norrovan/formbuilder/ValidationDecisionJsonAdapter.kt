/*
 * Reads a ValidationDecision from JSON in one of two shapes. The first is a single rule made of
 * key, validationMessage and operator. The second is an operands list of ValidationDecisionOperand
 * joined by a conditional operator. A peek pass over the object collects operands first, because
 * whether operands exist decides how "operator" is decoded, whatever the key order. A second pass
 * on the real reader then consumes the object and reads the remaining keys. Serialization is not
 * supported.
 */
package com.norrovan.formbuilder

import app.profile.forms.ValidationDecision
import app.provider.ValueProvider
import com.norrovan.profile.edit.data.ValidationDecisionOperand
import com.squareup.moshi.FromJson
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.ToJson
import com.squareup.moshi.internal.Util

internal class ValidationDecisionJsonAdapter : ValueProvider {
    /**
     * Only operands is matched in the peek pass; in the main pass it falls outside keyOptions and
     * is skipped as unknown.
     */
    private val operandsOptions = JsonReader.Options.of("operands")
    private val keyOptions = JsonReader.Options.of("key", "validationMessage", "operator")

    /**
     * Returns this adapter instance as the ValueProvider value.
     */
    override val value2: Any get() = this

    /**
     * Synchronized on the adapter instance, so overlapping reads through the same adapter are
     * serialized.
     */
    @Synchronized
    @FromJson
    fun fromJson(reader: JsonReader, operandsAdapter: JsonAdapter<List<ValidationDecisionOperand>>, operatorAdapter: JsonAdapter<MatchingOperator>, conditionalOperatorAdapter: JsonAdapter<ConditionalOperator>): ValidationDecision? {
        if (reader.peek() == JsonReader.Token.NULL) {
            reader.nextNull<Unit>()
            return null
        }

        // The peek reader is an independent cursor; consuming it leaves reader positioned before
        // the object's opening brace.
        val peekJson = reader.peekJson()
        var operands: List<ValidationDecisionOperand>? = null
        peekJson.beginObject()
        while (peekJson.hasNext()) {
            when (peekJson.selectName(operandsOptions)) {
                0 -> {
                    operands = operandsAdapter.fromJson(peekJson)
                }
                else -> {
                    peekJson.skipName()
                    peekJson.skipValue()
                }
            }
        }
        peekJson.endObject()
        reader.beginObject()
        var key: String? = null
        var validationMessage: String? = null
        var operator: MatchingOperator? = null
        var conditionalOperator: ConditionalOperator? = null
        while (reader.hasNext()) {
            when (reader.selectName(keyOptions)) {
                0 -> if (reader.peek() != JsonReader.Token.NULL) {
                    key = reader.nextString()
                } else {
                    reader.nextNull<Unit>()
                }
                // validationMessage must be a JSON string or null; nextString fails on other
                // tokens.
                1 -> if (reader.peek() != JsonReader.Token.NULL) {
                    validationMessage = reader.nextString()
                } else {
                    reader.nextNull<Unit>()
                }
                // A null or empty operands list means operator is a MatchingOperator like "!="; a
                // non-empty list means it is a ConditionalOperator like "and".
                2 -> if (operands.isNullOrEmpty()) {
                    operator = with(operatorAdapter) {
                        fromJson(reader)
                            ?: throw Util.unexpectedNull(
                                "operator",
                                "operator",
                                reader,
                            )
                    }
                } else {
                    conditionalOperator = with(conditionalOperatorAdapter) {
                        fromJson(reader)
                            ?: throw Util.unexpectedNull(
                                "operator",
                                "operator",
                                reader,
                            )
                    }
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // For example, {"key":"email","validationMessage":"Required","operator":"!="} gives one
        // operand joined by AND. {"operands":[a,b],"operator":"and"} keeps both operands with AND.
        // In the single form, a missing key, message or operator throws IllegalStateException. So
        // does a missing conditional operator alongside operands.
        return when {
            operands.isNullOrEmpty() -> {
                ValidationDecision(
                    validationDecisionOperands = listOf(
                        ValidationDecisionOperand(
                            key = key ?: throw IllegalStateException("Null key received in ShowDecision"),
                            validationMessage = validationMessage ?: throw IllegalStateException("Null value received in ShowDecision"),
                            operator = operator ?: throw IllegalStateException("Null operator received in ShowDecision"),
                        ),
                    ),
                    operator = ConditionalOperator.AND,
                )
            }
            else -> ValidationDecision(
                validationDecisionOperands = operands,
                operator = conditionalOperator
                    ?: throw IllegalStateException("Conditional operator received in ShowDecision"),
            )
        }
    }

    @Synchronized
    @ToJson
    fun toJson(writer: JsonWriter, value: ValidationDecision?) {
        // Always throws; ValidationDecision values cannot be written through this adapter.
        throw UnsupportedOperationException("toJson is not supported")
    }
}
