/*
 * One option with an id, a value, an optional icon and a display order that defaults to 1,
 * serialized through Moshi.
 */
package com.norrovan.profile.edit.data

import com.norrovan.myinfo.ImageIcon
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ChildOption(
    val id: String,
    val value: String,
    val displayOrder: Int = 1,
    val imageIcon: ImageIcon?,
)
