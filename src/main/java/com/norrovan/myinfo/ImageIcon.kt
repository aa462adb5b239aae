/*
 * Holds an icon url, and Moshi code generation supplies its JSON adapter.
 */
package com.norrovan.myinfo

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ImageIcon(val url: String)
