/*
 * Holds one image entry. Two entries are equal only when id, url and displayOrder all agree, and
 * equal entries get equal hash codes.
 */
package com.norrovan.core.classes

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ImageAsset(val id:String, val displayOrder:Int, val url: String) {
    // Compared, hashed and printed in the order id, url, displayOrder
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ImageAsset) return false
        if (id != other.id) return false
        if (url != other.url) return false
        return displayOrder == other.displayOrder
    }

    /**
     * With displayOrder 3 the result is (id hash times 31 plus url hash) times 31 plus 3, and the
     * Int arithmetic wraps on overflow.
     */
    override fun hashCode(): Int = (id.hashCode() * 31 + url.hashCode()) * 31 + displayOrder.hashCode()

    override fun toString(): String = "ImageAsset(id=$id, url=$url, displayOrder=$displayOrder)"
}
