/*
 * Holds three required strings and an optional name for an asset upload request, serialized
 * through Moshi.
 */
package com.norrovan.formbuilder.welvira.data

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AssetUploadRequest(
    val type: String, val registrationId: String,
    val registrationParticipantId:String, val name:String?)
