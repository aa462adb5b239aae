package com.norrovan.selections.data

import com.squareup.moshi.JsonQualifier

/**
 * Qualifier annotation for the selection search state.
 */
@Target(AnnotationTarget.CLASS, AnnotationTarget.FUNCTION, AnnotationTarget.VALUE_PARAMETER, AnnotationTarget.TYPE_PARAMETER)
@Retention(AnnotationRetention.RUNTIME)
@JsonQualifier
annotation class SelectionSearchState
