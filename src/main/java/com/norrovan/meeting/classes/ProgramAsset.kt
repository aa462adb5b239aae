/*
 * Describes a named asset with a URL and content type, mapped to JSON and Java-serializable.
 */
package com.norrovan.meeting.classes

import com.squareup.moshi.JsonClass
import app.feedback.AssetContentType
import java.io.Serializable

@JsonClass(generateAdapter = true)
data class ProgramAsset(
    val id: String,
    val name: String,
    val url: String,
    val contentType: AssetContentType
): Serializable
