/*
 * One choice with id and value; displayOrder defaults to 1 and childOptions to an empty list.
 */
package com.norrovan.profile.edit.data

import com.norrovan.myinfo.ImageIcon
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Option(
  val id: String,
  val value: String,
  val displayOrder: Int = 1,
  val imageIcon: ImageIcon?,
  val childOptions: List<ChildOption>? = emptyList(),
)
