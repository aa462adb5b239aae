/*
 * Shows a label whose text may carry HTML, with inline images and tappable parts. Construction
 * reads image size, margin, a flag and a drawable from styled attributes and installs a movement
 * method for links. setHtmlText then parses the HTML with an HtmlImageGetter built from those
 * values. Setting clickableTexts afterwards lays click spans over the current text, and each span
 * reports the tapped string through onClickableTextClick.
 */
package com.norrovan.base.views

import android.view.View
import android.text.style.ClickableSpan
import android.text.Spanned
import android.content.Context
import android.graphics.drawable.Drawable
import android.text.Html
import android.text.SpannableString
import android.util.AttributeSet
import androidx.fragment.app.FragmentManager
import app.ui.HtmlImageGetter
import beyondordinary.events.mobile.possible.R
import com.bumptech.glide.Glide
import com.google.android.material.textview.MaterialTextView
import androidx.core.content.ContextCompat
import kotlinx.coroutines.CoroutineScope
import html.HtmlUtils
import links.LinkClickAction
import movement.ClickableMovementMethod
import spans.SpanHandler
import dimens.dpToPx

class DescriptionTextView @JvmOverloads constructor(
        context: Context, attrs: AttributeSet?
) : MaterialTextView(context, attrs, 0) {

    /**
     * Image width, height and spacing in pixels, handed to HtmlImageGetter. init always replaces
     * these starting values, so when no attribute is set the margin is the 4 dp from init, not 8.
     */
    private var imageWidth = 18
    private var imageHeight = 18
    private var imageMargin = 8
    private var flag: Boolean = false
    var fragmentManager: FragmentManager? = null
    /**
     * Read from attributes together with attributeDrawable and passed to HtmlImageGetter
     * unchanged.
     */
    private var useAttributeFlag: Boolean = false
    var allowedTags: Set<String>? = null
    var linkClickListener: ((String) -> Unit)? = null
    private var attributeDrawable: Drawable? = null

    init {

        // Attributes are read by index: 4 gives the width, 2 the height, 1 the margin, 0 the flag
        // and 3 the drawable. Sizes without a value fall back to 18 dp, 18 dp and 4 dp, converted
        // to pixels and truncated by toInt. apply returns the array itself, so recycle runs on it
        // right after the reads.
        context.obtainStyledAttributes(attrs, R.styleable.SingleSelectionAnswer, 0, 0)
                .apply {
                    imageWidth =
                            getDimension(4, 18f.dpToPx())
                                    .toInt()
                    imageHeight =
                            getDimension(2, 18f.dpToPx())
                                    .toInt()
                    imageMargin =
                            getDimension(1, 4f.dpToPx()).toInt()
                    useAttributeFlag = getBoolean(0, false)
                    attributeDrawable = getDrawable(3)

                }.recycle()

        isClickable = true
        isFocusable = true
        setLinkTextColor(ContextCompat.getColor(context, R.color.blue_link))
        if (isClickable) {
            // Links in parsed text are handed to a LinkClickAction that is given this view.
            movementMethod = ClickableMovementMethod().apply {
                linkHandler = LinkClickAction(htmlView = this@DescriptionTextView)
                spanHandler = SpanHandler()
            }
        }
    }

    /**
     * Parses text as HTML and shows it, with images loaded through Glide inside the given scope.
     * The fragment manager is stored even when text is null, and a null text leaves the shown text
     * as it was. The new text drops any spans added through clickableTexts, so set clickableTexts
     * after this call.
     */
    fun setHtmlText(text: String?, lifecycleCoroutineScope: CoroutineScope, fragmentManager: FragmentManager) {

        val imageGetter = HtmlImageGetter(
                lifecycleCoroutineScope,
                resources,
                Glide.with(this),
                this,
                imageWidth,
                imageHeight,
                imageMargin,
                useAttributeFlag,
                attributeDrawable
        )

        this.fragmentManager = fragmentManager
        text?.let {
            // Text is escaped before the newlines are turned into breaks, so the inserted br tags
            // and the input's own markup survive as markup while a stray & or < shows as itself.
            val cleansedText = HtmlUtils.escape(text).replace("\n", "<br />")
            val parsedHtml = Html.fromHtml(cleansedText, DEFAULT_FLAGS, imageGetter, null)
            setText(SpannableString.valueOf(parsedHtml))
        }
    }

    /** Taps on these texts of the label, e.g. an info marker, go to onClickableTextClick. */
    var clickableTexts: Set<String> = emptySet()
        set(value) {
            field = value
            // Spans are laid over the text shown at this moment, so this must run after
            // setHtmlText or setText. Each string is searched again from the end of its last
            // match. In "Info (i) and (i)", the string "(i)" gets spans 5–8 and 13–16, and
            // overlapping matches are not marked.
            val marked = SpannableString.valueOf(text)
            value.forEach { clickable ->
                var start = marked.indexOf(clickable)
                while (start >= 0) {
                    marked.setSpan(object : ClickableSpan() {
                        override fun onClick(widget: View) {
                            // The callback is read at tap time, so it may be assigned after
                            // clickableTexts.
                            onClickableTextClick?.invoke(clickable)
                        }
                    }, start, start + clickable.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                    start = marked.indexOf(clickable, start + clickable.length)
                }
            }
            setText(marked)
        }

    /**
     * Receives the exact string that was tapped. While this is null, taps on marked text do
     * nothing.
     */
    var onClickableTextClick: ((String) -> Unit)? = null

    companion object {
        /**
         * Legacy parsing mode that setHtmlText passes to Html.fromHtml.
         */
        @Suppress("Deprecation")
        const val DEFAULT_FLAGS = Html.FROM_HTML_MODE_LEGACY
    }

}
