/*
 * A labelled list of string values shown for a product, diffed by its id.
 */
package app.product

import app.ui.state.Identifiable
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = false)
data class OtherDetails(

    val id: String,
    val label: String?,
    val values: List<String>?

) : Identifiable {

    override fun getItemId(): String = id
}
