package com.norrovan.core.classes

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class StaticDataOption(
  val id: String,
  val displayOrder: Int,
  val value: String
) {
  // Hash and text follow the JSON field order: id, value, displayOrder
  override fun hashCode(): Int = (id.hashCode() * 31 + value.hashCode()) * 31 + displayOrder.hashCode()

  override fun toString(): String = "StaticDataOption(id=$id, value=$value, displayOrder=$displayOrder)"
}
