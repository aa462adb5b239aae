/*
 * Models profile nodes for display as a closed set of six data classes that share commonData,
 * imageAsset and value. Each class reads its icon from the JSON key "imageIcon" and its raw
 * content from "value" into userValueWrapper. It then unwraps userValue once, at construction, so
 * callers can read value without knowing the subtype. The subtypes differ mainly in the element
 * type their wrapper holds, and DisplayProfileNodeTypeJsonAdapter chooses among them by render
 * type.
 */
package com.norrovan.profile.display.data

import androidx.annotation.Keep
import com.norrovan.profile.edit.data.ProfileNodeAsset
import com.norrovan.profile.edit.data.ProfileNodePdfAsset
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import app.meta.FieldTag

/**
 * Because the interface is sealed, a when over its subtypes can be exhaustive without an else
 * branch.
 */
sealed interface DisplayProfileNodeType {

    val commonData: CommonDisplayProfileNodeData

    val imageAsset: ProfileNodeAsset?

    val value: Any?

    data class DefaultDisplayProfileNode(
        @FieldTag override val commonData: CommonDisplayProfileNodeData,
        @Json(name = "imageIcon") override val imageAsset: ProfileNodeAsset?,
        @Json(name = "value") val userValueWrapper: List<DisplayProfileUserValue<*>>
    ) : DisplayProfileNodeType {

        // Each wrapper's userValue is kept in list order. For example, wrappers holding "a" and 3
        // give listOf("a", 3), and an empty wrapper list gives an empty list rather than null.
        override val value: Any? = userValueWrapper.map { it.userValue }
    }

    /**
     * If the JSON has no "requiresFormatting" key, the generated adapter falls back to the Kotlin
     * default of false.
     */
    @JsonClass(generateAdapter = true)
    data class FormattingEnabledDisplayProfileNode(
        @Json(name = "imageIcon") override val imageAsset: ProfileNodeAsset?,
        @FieldTag override val commonData: CommonDisplayProfileNodeData,
        val requiresFormatting: Boolean = false,
        @Json(name = "value") val userValueWrapper: DisplayProfileUserValue<String?>
    ) : DisplayProfileNodeType {

        override val value: Any? = userValueWrapper.userValue
    }

    /**
     * imageAsset is non-null here, unlike in the other subtypes, so the generated adapter rejects
     * a missing or null "imageIcon".
     */
    @JsonClass(generateAdapter = true)
    data class UrlWithImageDisplayProfileNode(
        @Json(name = "imageIcon") override val imageAsset: ProfileNodeAsset,
        @FieldTag override val commonData: CommonDisplayProfileNodeData,
        @Json(name = "value") val userValueWrapper: DisplayProfileUserValue<String?>
    ) : DisplayProfileNodeType {

        override val value: Any? = userValueWrapper.userValue
    }

    @JsonClass(generateAdapter = true)
    data class AssetDisplayProfileNode(
        @FieldTag override val commonData: CommonDisplayProfileNodeData,
        @Json(name = "imageIcon") override val imageAsset: ProfileNodeAsset?,
        @Json(name = "value") val userValueWrapper: DisplayProfileUserValue<ProfileNodeAsset>
    ) : DisplayProfileNodeType {

        override val value: Any? = userValueWrapper.userValue
    }

    @Keep
    @JsonClass(generateAdapter = true)
    data class MultiAssetDisplayProfileNode(
        @FieldTag override val commonData: CommonDisplayProfileNodeData,
        @Json(name = "imageIcon") override val imageAsset: ProfileNodeAsset?,
        @Json(name = "value") val userValueWrapper: DisplayProfileUserValue<List<ProfileNodeAsset>>
    ) :
        DisplayProfileNodeType {

        override val value: Any? = userValueWrapper.userValue
    }

    @Keep
    @JsonClass(generateAdapter = true)
    data class FileDisplayProfileNode(
        @FieldTag override val commonData: CommonDisplayProfileNodeData,
        @Json(name = "imageIcon") override val imageAsset: ProfileNodeAsset?,
        @Json(name = "value") val userValueWrapper: DisplayProfileUserValue<List<ProfileNodePdfAsset>>
    ) : DisplayProfileNodeType {

        /**
         * value holds the PDF asset list itself, not one entry per asset.
         */
        override val value: Any? = userValueWrapper.userValue
    }
}
