/*
 * Binds the three recipient card variants onto one shared template binding. Each public bind
 * starts with bindTexts, which sets the title, shows or hides each optional text and hides both
 * profile fields. It then shows or hides the image, and last passes the favourite and note layout,
 * with the short-list flag and note, to ShortListBinder. Every text and image view of the template
 * is set on each call, so nothing from a card bound earlier stays visible.
 */
package templates

import android.widget.TextView
import androidx.core.text.HtmlCompat
import androidx.fragment.app.FragmentManager
import app.imageloader.ImageLoader
import app.selection2.SelectableItem
import app.ui.listeners.hide
import app.ui.listeners.show
import kotlinx.coroutines.CoroutineScope
import layouts.SelectableTemplateBinding
import ol.ShortListBinder

/** A recipient card with a title, an image and the location under them. */
fun SelectableTemplateBinding.bind(item: SelectableItem.TitleImageSelectable, shortListed: Boolean?, note: String?) {
    bindTexts(item.title, null, null, null, item.locationText)
    loadImage(item.imageUrl)
    ShortListBinder.bind(ilFavouriteNote, shortListed, note)
}

/** A recipient card with a title, two subtitles and the location under them. */
fun SelectableTemplateBinding.bind(item: SelectableItem.SubtitlesSelectable, shortListed: Boolean?, note: String?) {
    bindTexts(item.title, item.subTitle1, item.subTitle2, null, item.locationText)
    // Subtitle cards carry no image, so the image view is hidden outright instead of going through
    // loadImage.
    ivTemplateImage.hide()
    ShortListBinder.bind(ilFavouriteNote, shortListed, note)
}

/** A recipient card with a hero image, a title, a description, the location and two profile fields. */
fun SelectableTemplateBinding.bind(
    item: SelectableItem.HeroImageSelectable,
    scope: CoroutineScope,
    fragmentManager: FragmentManager,
    shortListed: Boolean?,
    note: String?,
) {
    bindTexts(item.title, null, null, item.description, item.locationText)
    loadImage(item.heroImageUrl)
    // This must come after bindTexts, which hid both fields. setHtml shows a field again only when
    // its html is non-empty, so a null field1 keeps it hidden.
    tvTemplateField1.setHtml(item.field1?.valueHtml)
    tvTemplateField2.setHtml(item.field2?.valueHtml)
    ShortListBinder.bind(ilFavouriteNote, shortListed, note)
}

private fun SelectableTemplateBinding.bindTexts(title: String, subtitle1: String?, subtitle2: String?, description: String?, location: String?) {
    tvTemplateTitle.text = title
    tvTemplateSubtitle1.setOrHide(subtitle1)
    tvTemplateSubtitle2.setOrHide(subtitle2)
    tvTemplateDescription.setOrHide(description)
    tvTemplateLocation.setOrHide(location)
    tvTemplateField1.hide()
    tvTemplateField2.hide()
}

private fun SelectableTemplateBinding.loadImage(url: String?) {
    if (url.isNullOrEmpty()) {
        ivTemplateImage.hide()
        return
    }
    ivTemplateImage.show()
    ImageLoader.loadImage(ImageLoader.ImageLoaderConfig(context = root.context, url = url, imageView = ivTemplateImage))
}

private fun TextView.setOrHide(value: String?) {
    if (value.isNullOrEmpty()) hide() else {
        text = value
        show()
    }
}

private fun TextView.setHtml(html: String?) {
    if (html.isNullOrEmpty()) hide() else {
        text = HtmlCompat.fromHtml(html, HtmlCompat.FROM_HTML_MODE_COMPACT)
        show()
    }
}
