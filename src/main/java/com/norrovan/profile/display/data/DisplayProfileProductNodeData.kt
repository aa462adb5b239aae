/*
 * Pairs platform profile fields with a list of display profile nodes; Moshi generates its JSON
 * adapter.
 */
package com.norrovan.profile.display.data

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class DisplayProfileProductNodeData(
    val platformFieldsProfile: ProductProfilePlatformFields,
    val profile: List<DisplayProfileNodeType>)
