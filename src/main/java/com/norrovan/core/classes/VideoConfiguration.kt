/*
 * Carries the single blurVideoBackground flag, with its JSON adapter generated by Moshi.
 */
package com.norrovan.core.classes

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class VideoConfiguration(
  val blurVideoBackground: Boolean
)
