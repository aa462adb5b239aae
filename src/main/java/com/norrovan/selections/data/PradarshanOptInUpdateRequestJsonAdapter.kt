/*
 * Writes an [OptInUpdateRequest] as one flat JSON object by reflection, in three passes: the
 * request's own declared fields, then those of its createRequest, then those of
 * createRequest.commonRequestData. Each pass skips fields carrying [FieldTag], opens private
 * access, takes the key from jsonNameOf and writes the value as a boolean, a number or a string
 * according to the field's type. Reading is refused, so the adapter is for output only. Both
 * methods lock on the adapter instance.
 */
package com.norrovan.selections.data

import com.norrovan.selections.optins.OptInUpdateRequest
import com.squareup.moshi.FromJson
import com.squareup.moshi.Json
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.ToJson
import java.lang.reflect.Field
import app.meta.FieldTag
import app.provider.ValueProvider

/**
 * Custom serializer for [OptInUpdateRequest]. It manually iterates through declared fields
 * to flatten the data model structure: the fields of the nested create request and of its
 * common request data are written into the same JSON object. Fields marked with [FieldTag]
 * are skipped. Deserialization is not supported.
 */
class PradarshanOptInUpdateRequestJsonAdapter : ValueProvider {

    override val value2: Any get() = this

    @FromJson
    @Synchronized
    fun fromJson(jsonReader: JsonReader): OptInUpdateRequest {
        // Any attempt to parse an OptInUpdateRequest through this adapter fails here.
        throw UnsupportedOperationException("fromJson is not supported")
    }

    @ToJson
    @Synchronized
    fun toJson(jsonWriter: JsonWriter, item: OptInUpdateRequest?) {
        jsonWriter.apply {
            // For a null item only the null token is written and the block below is skipped, so
            // beginObject and the later endObject always come as a pair.
            if (item == null) nullValue() else beginObject() // Begin object, or null for a null request
            if (item != null) {
                // Keys follow the order returned by getDeclaredFields, which the JVM does not
                // promise to match source order, and superclass fields are not included.
                OptInUpdateRequest::class.java.declaredFields.forEach { field: Field ->
                    if (field.isAnnotationPresent(FieldTag::class.java).not()) {
                        // Kotlin backing fields are private, so without this field.get would throw
                        // IllegalAccessException.
                        field.isAccessible = true
                        name(jsonNameOf(field)) // Set key name
                        when (field.type) {
                            // Only primitive boolean and int fields become JSON booleans and
                            // numbers; a boxed Boolean? or Int? goes to the else branch like any
                            // other type, so an Int? holding 5 is written as "5".
                            Boolean::class.javaPrimitiveType -> {
                                value(field.get(item)?.run {
                                    toString().toBoolean()
                                })
                            }

                            Int::class.javaPrimitiveType -> {
                                value(field.get(item)?.run { toString().toInt() })
                            }

                            else -> {
                                // A null field value makes run return null, and Moshi's writer
                                // then emits JSON null or, when nulls are not serialized, drops
                                // the key as well.
                                value(field.get(item)?.run {
                                    toString()
                                })
                            }
                        }
                    }
                }
                // Flatten structure: access nested createRequest fields
                item.createRequest.javaClass.declaredFields.forEach { field ->
                    if (field.isAnnotationPresent(FieldTag::class.java).not()) {
                        // The runtime class of createRequest is used, so a subclass's own declared
                        // fields are written but the fields it inherits are not.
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

                // Flatten structure: access deeply nested commonRequestData fields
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

                endObject()
            }
        }
    }

    companion object {
        /**
         * Helper to extract the JSON key name from the [Json] annotation, falling back to the field name.
         */
        fun jsonNameOf(field: Field): String {
            // The key comes from a @Json annotation on the Java field, else the field name: a
            // field named status with @Json(name = "opt_status") gives "opt_status". An annotation
            // that Kotlin places only on a constructor parameter is not found here.
            return field.getAnnotation(Json::class.java)?.name ?: field.name
        }
    }
}
