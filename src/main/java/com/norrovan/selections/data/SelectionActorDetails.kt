/*
 * Pairs an id with an integer uiVersion; both are required in its JSON form.
 */
package com.norrovan.selections.data

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SelectionActorDetails(val id: String, val uiVersion: Int)
