/*
 * Moshi qualifier annotation carrying an idRegex string; runtime retention lets Moshi see it when
 * it selects a qualified adapter.
 */
package com.norrovan.formbuilder

import com.squareup.moshi.JsonQualifier

@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.CLASS, AnnotationTarget.FUNCTION, AnnotationTarget.VALUE_PARAMETER)
@JsonQualifier
annotation class IndentShowDecisionDependants(val idRegex: String)
