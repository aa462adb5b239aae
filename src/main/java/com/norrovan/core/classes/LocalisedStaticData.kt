/*
 * Holds three maps read from one JSON object. uiCopies comes from the JSON key localI18nMessages,
 * not from a key with its own name.
 */
package com.norrovan.core.classes

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class LocalisedStaticData(
    val platformConstants:Map<String,Map<String,String>>,
    @Json(name = "localI18nMessages")
    val uiCopies:Map<String,String>,
    val staticOptions:Map<String, List<StaticDataOption>>)
