package com.norrovan.di

import com.squareup.moshi.JsonClass

// Data class used to bridge Moshi with Kotlin enums
@JsonClass(generateAdapter = true)
data class DatabaseJsonEnumBridge<T : Enum<T>>(val value: T)
