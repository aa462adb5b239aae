/*
 * Existing registration data: id, name and registration date, all held as text.
 */
package com.norrovan.feature.melveza.data

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RegisteredWorkEmailExistResponse(
    val id: String,
    val name: String,
    val registrationDate: String
)
