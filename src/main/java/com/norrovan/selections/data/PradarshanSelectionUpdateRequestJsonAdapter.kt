/*
 * Serializes a [SelectionUpdateRequest] into one flat JSON object by reflecting over the request,
 * then its createRequest, then that object's commonRequestData, writing each field not tagged with
 * FieldTag as a key and value. The three passes share one conversion: primitive boolean and int
 * fields become JSON booleans and numbers, and any other value becomes its toString text. Parsing
 * is refused. Both methods hold the adapter's monitor while they run.
 */
package com.norrovan.selections.data

import com.squareup.moshi.FromJson
import com.squareup.moshi.Json
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.ToJson
import java.lang.reflect.Field
import app.meta.FieldTag
import app.provider.ValueProvider

/**
 * Flattens the [SelectionUpdateRequest] object graph into a single-level JSON object.
 */
class PradarshanSelectionUpdateRequestJsonAdapter : ValueProvider {

    override val value2: Any get() = this

    /**
     * Deserialization is not supported.
     */
    @FromJson
    @Synchronized
    fun fromJson(jsonReader: JsonReader): SelectionUpdateRequest {
        // Reading always throws, so this adapter can only write a SelectionUpdateRequest.
        throw UnsupportedOperationException("fromJson is not supported")
    }

    /**
     * Custom serialization that merges the nested objects of the update request into one JSON object.
     */
    @ToJson
    @Synchronized
    fun toJson(jsonWriter: JsonWriter, item: SelectionUpdateRequest?) {
        jsonWriter.apply {
            // A null request is written as a JSON null, like Moshi writes a null value.
            if (item == null) nullValue() else beginObject()
            // All three passes and endObject run only inside this branch, so opening and closing
            // the object stay paired.
            if (item != null) {
                // Level 1: SelectionUpdateRequest
                SelectionUpdateRequest::class.java.declaredFields.forEach { field: Field ->
                    if (field.isAnnotationPresent(FieldTag::class.java).not()) {
                        // The fields are private; without this, field.get would throw
                        // IllegalAccessException.
                        field.isAccessible = true
                        name(jsonNameOf(field))
                        // Matching is on the exact field type. A Kotlin Boolean or Int property
                        // compiles to a primitive field only when it is non-null, so Boolean? or
                        // Int? fields go to the else branch and are written as strings such as
                        // "true".
                        when (field.type) {
                            Boolean::class.javaPrimitiveType -> {
                                value(field.get(item)?.run {
                                    toString().toBoolean()
                                })
                            }

                            Int::class.javaPrimitiveType -> {
                                value(field.get(item)?.run { toString().toInt() })
                            }

                            else -> {
                                value(field.get(item)?.run {
                                    toString()
                                })
                            }
                        }
                    }
                }
                // Level 2: createRequest
                item.createRequest.javaClass.declaredFields.forEach { field ->
                    if (field.isAnnotationPresent(FieldTag::class.java).not()) {
                        // Fields annotated with FieldTag are skipped here as at level 1, and
                        // superclass fields of createRequest's runtime class are not visited.
                        field.isAccessible = true
                        name(jsonNameOf(field))
                        when (field.type) {
                            Boolean::class.javaPrimitiveType -> {
                                value(field.get(item.createRequest)?.run {
                                    toString().toBoolean()
                                })
                            }

                            Int::class.javaPrimitiveType -> {
                                value(field.get(item.createRequest)?.run { toString().toInt() })
                            }

                            else -> {
                                value(field.get(item.createRequest)?.run {
                                    toString()
                                })
                            }
                        }
                    }
                }
                // Level 3: commonRequestData
                item.createRequest.commonRequestData.javaClass.declaredFields.forEach { field ->
                    if (field.isAnnotationPresent(FieldTag::class.java).not()) {
                        field.isAccessible = true
                        name(jsonNameOf(field))
                        when (field.type) {
                            Boolean::class.javaPrimitiveType -> {
                                value(field.get(item.createRequest.commonRequestData)?.run {
                                    toString().toBoolean()
                                })
                            }

                            Int::class.javaPrimitiveType -> {
                                value(
                                    field.get(item.createRequest.commonRequestData)?.run { toString().toInt() })
                            }

                            else -> {
                                value(field.get(item.createRequest.commonRequestData)?.run {
                                    toString()
                                })
                            }
                        }
                    }
                }

                // This is reached only for a non-null item and closes the object that now holds
                // keys from all three levels.
                endObject()
            }
        }
    }

    companion object {
        fun jsonNameOf(field: Field): String {
            return field.getAnnotation(Json::class.java)?.name ?: field.name
        }
    }
}
