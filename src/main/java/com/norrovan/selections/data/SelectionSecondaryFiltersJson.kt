/*
 * Moshi qualifier annotation, kept at runtime so Moshi can find it reflectively when choosing
 * adapters.
 */
package com.norrovan.selections.data

import com.squareup.moshi.JsonQualifier

@Target(AnnotationTarget.CLASS, AnnotationTarget.FUNCTION, AnnotationTarget.VALUE_PARAMETER, AnnotationTarget.TYPE_PARAMETER)
@Retention(AnnotationRetention.RUNTIME)
@JsonQualifier
annotation class SelectionSecondaryFiltersJson
