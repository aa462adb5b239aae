/*
 * Declares a Moshi JSON qualifier that carries an array of path strings, kept at runtime so Moshi
 * can select adapters registered for it.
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
annotation class I18PlatformConstantEnum(
    val paths: Array<String>
)
