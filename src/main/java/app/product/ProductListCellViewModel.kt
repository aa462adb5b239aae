/*
 * Display data for one product card. The id drives list diffing, and otherDetails feeds the card's
 * nested details list.
 */
package app.product

import app.ui.state.Identifiable
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = false)
data class ProductListCellViewModel(

    val id: String,
    val name: String,
    val imageUrl: String,
    val description: String,
    val otherDetails: List<OtherDetails>
) : Identifiable {

    override fun getItemId(): String = id
}
