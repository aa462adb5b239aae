/*
 * Stand-in for com.skydoves:balloon (the tooltip library, not served here): a Balloon is a popup
 * window with a text on a coloured background, shown below or above an anchor view. Only the
 * members the app calls are here; no arrow is drawn and the animation is the popup's default.
 */
package com.skydoves.balloon

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.text.Html
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.TextView

enum class ArrowOrientation { BOTTOM, TOP, START, END }

enum class ArrowPositionRules { ALIGN_BALLOON, ALIGN_ANCHOR }

enum class BalloonAnimation { NONE, ELASTIC, FADE, CIRCULAR, OVERSHOOT }

class Balloon private constructor(builder: Builder) {

    private val contentView: View = if (builder.layoutRes != 0) {
        android.view.LayoutInflater.from(builder.context).inflate(builder.layoutRes, null)
    } else TextView(builder.context).apply {
        text = if (builder.textIsHtml) Html.fromHtml(builder.text.toString(), Html.FROM_HTML_MODE_COMPACT) else builder.text
        setTextColor(builder.textColor)
        setTextSize(TypedValue.COMPLEX_UNIT_SP, builder.textSize)
        val padding = dp(builder.context, 8f)
        setPadding(padding, padding, padding, padding)
    }

    private val popup = PopupWindow(
        contentView,
        if (builder.width > 0) dp(builder.context, builder.width.toFloat()) else ViewGroup.LayoutParams.WRAP_CONTENT,
        ViewGroup.LayoutParams.WRAP_CONTENT,
    ).apply {
        setBackgroundDrawable(ColorDrawable(builder.backgroundColor))
        isOutsideTouchable = builder.dismissWhenTouchOutside
        setOnDismissListener { onDismiss?.invoke() }
    }

    private val autoDismissDuration = builder.autoDismissDuration
    private var onDismiss: (() -> Unit)? = null

    val isShowing: Boolean get() = popup.isShowing

    /** Shows the balloon under [anchor]. */
    fun showAlignBottom(anchor: View) {
        // Unlike the library, this leaves the balloon at the anchor's left edge instead of
        // centring it, and the auto-dismiss duration is not applied here, only in showAlignTop.
        popup.showAsDropDown(anchor)
    }

    /** Shows the balloon above [anchor]. */
    fun showAlignTop(anchor: View) {
        contentView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)
        // The popup is raised by the anchor's height plus its own measured height so that its
        // bottom meets the anchor's top. The library centres it horizontally, which this does not.
        popup.showAsDropDown(anchor, 0, -(anchor.height + contentView.measuredHeight))
        if (autoDismissDuration > 0) anchor.postDelayed({ dismiss() }, autoDismissDuration)
    }

    fun getContentView(): View = contentView

    fun setOnBalloonDismissListener(listener: () -> Unit) {
        onDismiss = listener
    }

    fun dismiss() = popup.dismiss()

    class Builder(val context: Context) {
        var arrowOrientation: ArrowOrientation = ArrowOrientation.BOTTOM
        var arrowPositionRules: ArrowPositionRules = ArrowPositionRules.ALIGN_BALLOON
        var arrowPosition: Float = 0.5f
        var width: Int = 0
        var text: CharSequence = ""
        var textColor: Int = 0xFFFFFFFF.toInt()
        var textIsHtml: Boolean = false
        var textSize: Float = 12f
        var backgroundColor: Int = 0xFF000000.toInt()
        var balloonAnimation: BalloonAnimation = BalloonAnimation.FADE
        var layoutRes: Int = 0
        var dismissWhenTouchOutside: Boolean = true
        var autoDismissDuration: Long = 0

        fun setLayout(value: Int) = apply { layoutRes = value }

        @JvmName("backgroundColor")
        fun setBackgroundColor(value: Int) = apply { backgroundColor = value }

        /** The popup always shows in the activity's window here. */
        fun setIsAttachedInDecor(value: Boolean) = this

        /** No arrow is drawn here. */
        fun setIsVisibleArrow(value: Boolean) = this
        // This is ignored here. The library dims the rest of the screen with an overlay when this
        // is true.
        fun setIsVisibleOverlay(value: Boolean) = this

        @JvmName("dismissWhenTouchOutside")
        fun setDismissWhenTouchOutside(value: Boolean) = apply { dismissWhenTouchOutside = value }

        @JvmName("autoDismissDuration")
        fun setAutoDismissDuration(value: Long) = apply { autoDismissDuration = value }

        /** Width in dp. */
        fun setWidth(value: Int) = apply { width = value }

        fun setBalloonAnimation(value: BalloonAnimation) = apply { balloonAnimation = value }

        fun build() = Balloon(this)
    }

    private companion object {
        fun dp(context: Context, value: Float) =
            TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, context.resources.displayMetrics).toInt()
    }
}
