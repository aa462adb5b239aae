/*
 * Marks a JSON qualifier that Moshi keeps at runtime to choose a dedicated adapter for the values
 * it annotates.
 */
package com.norrovan.selections.data

import com.squareup.moshi.JsonQualifier

@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.CLASS, AnnotationTarget.FUNCTION, AnnotationTarget.VALUE_PARAMETER, AnnotationTarget.TYPE_PARAMETER)
@JsonQualifier
public annotation class SelectionRecipientCriteriaSavedList
