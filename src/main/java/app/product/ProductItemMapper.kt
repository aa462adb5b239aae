/*
 * Turns each Product into a ProductListCellViewModel: profile entries with a key supply the name,
 * image URL and description, while entries without a key become OtherDetails, rendered with a
 * number formatter picked by field type and the session locale.
 */
package app.product

import app.session2.SessionManager
import com.norrovan.formbuilder.welvira.data.AssetUploadResponse
import com.norrovan.profile.edit.data.FieldType
import com.norrovan.profile.edit.product.data.Product
import app.locale.AppLocale
import java.text.NumberFormat
import java.util.Currency
import java.util.Locale
import profile.display.state.toRenderValues
import staticdata.UiCopiesFormatter

fun List<Product>.toProductItems(uiCopiesFormatter: UiCopiesFormatter, sessionManager: SessionManager): ArrayList<ProductListCellViewModel> {
    return this.map {
        // Keyed entries are indexed by key; if two entries share a key, the later one wins.
        val elementMap = it.profile.filter { it.elementData.key != null }.associateBy { it.elementData.key }
        // The productName, productImageAsset and productDescription entries are expected to be
        // present, holding a String, an AssetUploadResponse and a String respectively.
        val translations = elementMap["productName"]?.value as String
        val imageUrl=(elementMap["productImageAsset"]?.value as AssetUploadResponse).url
        val details=elementMap["productDescription"]?.value as String
        // The registration locale tag is preferred, and the app locale is the fallback.
        val defaultLocale =  sessionManager.regData?.localeId  ?: AppLocale.locale.toLanguageTag()
        val locale = Locale.forLanguageTag(defaultLocale)
        val update=it.profile.filter { it.elementData.key == null }.map {
            val fieldType = it.elementData.type
            val formatter = when (fieldType) {
                FieldType.MONEY -> {
                    // The currency comes from the session currency code when there is one, and
                    // otherwise from the locale's default.
                    NumberFormat.getCurrencyInstance(
                        locale ).apply {  sessionManager.regData?.currencyCode?.let { code -> currency = Currency.getInstance(code) } }
                }

                FieldType.INTEGER -> {
                    NumberFormat.getInstance(locale)
                }

                else -> null
            }
            OtherDetails(it.elementData.id, label = it.elementData.label,  values = it.value?.toRenderValues(fieldType, uiCopiesFormatter,formatter) )
        }.let { detailsList -> arrayListOf<OtherDetails>().also { it.addAll(detailsList) } }
        ProductListCellViewModel(id = it.id, name = translations, imageUrl = imageUrl, description = details , otherDetails = update)
    }.let {
        arrayListOf<ProductListCellViewModel>().also { list -> list.addAll(it) }
    }

}
