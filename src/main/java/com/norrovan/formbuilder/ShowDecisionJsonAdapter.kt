/*
 * Moshi @FromJson/@ToJson hooks that read a ShowDecision object in one of two shapes. The first
 * shape is a single condition made of key, value and operator. The second shape is an operands
 * list combined by a conditional operator. The meaning of "operator" depends on whether operands
 * are present, and JSON key order is not fixed. So the object is first scanned through a peek
 * reader just to collect operands. It is then read for real with the other keys. Only reading is
 * supported.
 */
package com.norrovan.formbuilder

import app.profile.forms.ShowDecision
import app.provider.ValueProvider
import com.norrovan.profile.edit.data.ShowDecisionOperand
import com.squareup.moshi.FromJson
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.ToJson
import com.squareup.moshi.internal.Util

internal class ShowDecisionJsonAdapter : ValueProvider {
    /**
     * Keeping operands out of keyOptions makes the second pass get -1 for it, so it is skipped
     * rather than read twice.
     */
    private val operandsOptions = JsonReader.Options.of("operands")
    private val keyOptions = JsonReader.Options.of("key", "value", "operator")

    /**
     * Exposes this adapter instance itself through ValueProvider.value2.
     */
    override val value2: Any get() = this

    /**
     * Synchronized on the adapter instance, so concurrent calls to it run one at a time.
     */
    @Synchronized
    @FromJson
    fun fromJson(reader: JsonReader, operandsAdapter: JsonAdapter<List<ShowDecisionOperand>>, operatorAdapter: JsonAdapter<MatchingOperator>, conditionalOperatorAdapter: JsonAdapter<ConditionalOperator>, anyJsonAdapter: JsonAdapter<Any?>): ShowDecision? {
        if (reader.peek() == JsonReader.Token.NULL) {
            reader.nextNull<Unit>()
            return null
        }

        // peekJson reads ahead without consuming reader, so after this scan reader still sits at
        // the start of the same object.
        val peekJson = reader.peekJson()
        var operands: List<ShowDecisionOperand>? = null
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
        var value: Any? = null
        var operator: MatchingOperator? = null
        var conditionalOperator: ConditionalOperator? = null
        while (reader.hasNext()) {
            when (reader.selectName(keyOptions)) {
                0 -> if (reader.peek() != JsonReader.Token.NULL) {
                    key = reader.nextString()
                } else {
                    reader.nextNull<Unit>()
                }
                1 -> if (reader.peek() != JsonReader.Token.NULL) {
                    value = anyJsonAdapter.fromJson(reader)
                } else {
                    reader.nextNull<Unit>()
                }
                // With no operands or an empty list, operator is parsed as a MatchingOperator such
                // as "="; otherwise it is parsed as a ConditionalOperator such as "or".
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

        // For example, {"key":"age","value":18,"operator":"="} gives one operand with value 18.0
        // joined by AND. {"operands":[...],"operator":"or"} keeps the parsed list with OR. A
        // missing or null key, value or operator in the single form throws IllegalStateException.
        return when {
            operands.isNullOrEmpty() -> {
                ShowDecision(
                    operands = listOf(
                        ShowDecisionOperand(
                            key = key ?: throw IllegalStateException("Null key received in ShowDecision"),
                            value = value ?: throw IllegalStateException("Null value received in ShowDecision"),
                            operator = operator ?: throw IllegalStateException("Null operator received in ShowDecision")
                        )
                    ),
                    operator = ConditionalOperator.AND,
                )
            }
            else -> ShowDecision(
                operands = operands,
                operator = conditionalOperator
                    ?: throw IllegalStateException("Conditional operator received in ShowDecision"),
            )
        }
    }

    @Synchronized
    @ToJson
    fun toJson(writer: JsonWriter, value: ShowDecision?) {
        // Writing is not implemented; any attempt to serialize a ShowDecision through this adapter
        // throws.
        throw UnsupportedOperationException("toJson is not supported")
    }
}
