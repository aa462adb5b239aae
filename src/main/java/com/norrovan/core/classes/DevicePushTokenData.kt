/*
 * Holds a device push token with its id and uiVersion, read by a generated Moshi adapter, with
 * equality, hashing and text written by hand.
 */
package com.norrovan.core.classes

import com.squareup.moshi.JsonClass

// Equality, hashing and text follow the JSON field order, not the constructor order.
@JsonClass(generateAdapter = true)
class DevicePushTokenData(
    val id: String,
    val uiVersion: Int,
    val token: String,
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DevicePushTokenData) return false
        if (id != other.id) return false
        if (token != other.token) return false
        return uiVersion == other.uiVersion
    }

    override fun hashCode(): Int {
        // Mixes id, then token, then uiVersion with factor 31, over the same three fields that
        // equals compares.
        var result = id.hashCode()
        result = result * 31 + token.hashCode()
        result = result * 31 + uiVersion.hashCode()
        return result
    }

    override fun toString(): String =
        "DevicePushTokenData(id=$id, token=$token, uiVersion=$uiVersion)"
}
