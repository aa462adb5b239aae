/*
 * Holds one text run's styling in mutable fields and turns it into Android spans. The setters and
 * the alias properties write to a few backing fields, and toSpans emits one span for each field
 * that is set. toSpans is called when SpannableBuilder closes a span. Several aliases share one
 * value, so the last write through any of them wins.
 */
package contacts.factory

import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.text.TextPaint
import android.text.style.AbsoluteSizeSpan
import android.text.style.CharacterStyle
import android.text.style.ForegroundColorSpan
import android.text.style.ImageSpan
import android.text.style.RelativeSizeSpan
import android.text.style.StyleSpan
import android.text.style.TypefaceSpan

/**
 * One text style (colour, typeface, style, size, alpha, an inline drawable and extra spans) that
 * [SpannableBuilder] lays over a run of text.
 */
class ColorSpan {
    fun interface ClickListener {
        fun onClick()
    }

    fun interface Initializer {
        fun initialize()
    }

    enum class SpanStyleType(val typefaceStyle: Int) {
        NORMAL(Typeface.NORMAL),
        ITALIC(Typeface.ITALIC),
    }

    var color: Int? = null
    /**
     * textColor, colorRes and customColor all read and write color, and toSpans passes that one
     * value to ForegroundColorSpan as a colour integer.
     */
    var textColor: Int? by this::color
    var colorRes: Int? by this::color
    var customColor: Int? by this::color
    private var face: Typeface? = null
    var typeface: Typeface? by this::face
    var typeFace: Typeface? by this::face
    var font: Typeface? by this::face
    var style: SpanStyleType? = null
    var styleType: SpanStyleType? by this::style
    var textStyle: SpanStyleType? by this::style
    var relativeSize: Float? = null
    var drawable: Drawable? = null

    /** Further spans of the run, laid before the style's own; a [SpanEntry] is unwrapped. */
    val spans: MutableList<Any> = mutableListOf()
    /**
     * Both aliases return the spans list itself, so an item added through either one ends up in
     * spans.
     */
    val children: MutableList<Any> get() = spans
    val clickSpans: MutableList<Any> get() = spans

    private var size: Int? = null
    private var alpha: Float? = null

    @JvmName("color") fun setColor(value: Int) { color = value }
    fun textColor(value: Int) { color = value }
    @JvmName("typefaceValue") fun setTypeface(value: Typeface?) { typeface = value }
    fun typeface(value: Typeface?) { typeface = value }
    @JvmName("font") fun setFont(value: Typeface?) { typeface = value }
    @JvmName("style") fun setStyle(value: SpanStyleType) { style = value }
    fun setScale(value: Float) { relativeSize = value }
    fun setSize(px: Int) { size = px }
    fun setTextSize(px: Int) { size = px }
    fun setAlpha(value: Float) { alpha = value }
    @JvmName("drawable") fun setDrawable(value: Drawable?) { drawable = value }

    internal fun toSpans(): List<Any> = buildList {
        // The extra spans are added first, so each is set on the text before the style's own
        // spans; a SpanEntry is replaced by the span it holds.
        spans.forEach { add(if (it is SpanEntry) it.span else it) }
        color?.let { add(ForegroundColorSpan(it)) }
        alpha?.let { a ->
            add(object : CharacterStyle() {
                // An alpha of 0 to 1 is scaled to 0 to 255 and truncated, so 0.5 gives 127.
                override fun updateDrawState(tp: TextPaint) { tp.alpha = (a * 255).toInt() }
            })
        }
        typeface?.let { add(TypefaceSpan(it)) }
        style?.let { add(StyleSpan(it.typefaceStyle)) }
        // this@ColorSpan is needed here because inside buildList a bare size would mean the size
        // of the list being built.
        this@ColorSpan.size?.let { add(AbsoluteSizeSpan(it)) }
        relativeSize?.let { add(RelativeSizeSpan(it)) }
        drawable?.let {
            // ImageSpan draws the drawable within its bounds, so empty bounds are first set to the
            // intrinsic size; this changes the drawable that was passed in.
            if (it.bounds.isEmpty) it.setBounds(0, 0, it.intrinsicWidth, it.intrinsicHeight)
            add(ImageSpan(it))
        }
    }
}

/** A span handed to [ColorSpan.spans] as it is. */
class SpanEntry(val span: Any)
