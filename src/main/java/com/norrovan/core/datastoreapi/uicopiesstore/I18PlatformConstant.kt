/*
 * Declares a Moshi JSON qualifier that carries one path string; runtime retention lets Moshi match
 * it to an adapter registered for the same annotation.
 */
package com.norrovan.core.datastoreapi.uicopiesstore

import com.squareup.moshi.JsonQualifier
import java.lang.annotation.ElementType
import java.lang.annotation.Retention
import java.lang.annotation.RetentionPolicy
import java.lang.annotation.Target

@Target(ElementType.TYPE, ElementType.METHOD, ElementType.PARAMETER, ElementType.TYPE_PARAMETER)
@Retention(RetentionPolicy.RUNTIME)
@JsonQualifier
annotation class I18PlatformConstant(
    val path: String
)
