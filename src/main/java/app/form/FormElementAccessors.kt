package app.form

import android.content.res.Resources
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.lifecycle.lifecycleScope

/** The element's shared data, for callers that ask for it as a getter. */
fun FormElement.getElementData(): FormElementData = elementData

fun SingleImageElement.getSingleImageData(): SingleImageElementData = singleImageData

/** Density pixels to pixels, e.g. 8.dpToPx() for an 8 dp inset. */
fun Int.dpToPx(): Int = (this * Resources.getSystem().displayMetrics.density).toInt()

/** Label text as HTML: its line breaks become breaks. */
internal fun String.formatHtml(): String = replace("\n", "<br>")

/** The scope of the fragment's view, cancelled when the view goes. */
internal fun Fragment.viewScope(): LifecycleCoroutineScope = viewLifecycleOwner.lifecycleScope

/** Finds a form element by its id. */
interface InitErrorTask {
    fun findElement(id: String): FormElement2<*>
}
