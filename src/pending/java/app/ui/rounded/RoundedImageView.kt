/*
 * Shows an image clipped to a rounded rectangle with an optional outline, and sizes its height
 * from the image's width-to-height ratio. loadImage fetches through Glide, and when no ratio is
 * known a custom target reads the decoded size and passes it to setImageSize, which stores the
 * ratio and requests layout. onMeasure turns the measured width into a height. onSizeChanged
 * rebuilds the clip path and bounds that draw uses, and hides the view when it lies horizontally
 * outside its parent.
 */
package app.ui.rounded

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Point
import android.graphics.RectF
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatImageView
import com.bumptech.glide.Glide
import units.DensityUtil
import app.logging.Logger
import drawables.ScaledDrawable
import targets.ImageTarget
import widgets.RadiusView
import layout.SizeMode
import layout.ViewParams
import kotlin.math.min

open class RoundedImageView(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : AppCompatImageView(context, attrs, defStyleAttr), RadiusView {
    private val clipPath = Path()
    private lateinit var bounds: RectF
    private var strokePaint: Paint? = null
    open var radius = 0f
    /**
     * Zero means unknown: onMeasure then leaves the size alone, and loadImage uses the
     * size-reading target until setImageSize sets a ratio.
     */
    private var aspectRatio = 0f // ratio = widht / height
    private var imageWidth = 0
    private var imageHeight = 0

    init {
        setStroke(0, 0)
    }

    /**
     * Width is in dp; zero or less drops the outline, so draw skips it.
     */
    final override fun setStroke(width: Int, color: Int) {
        if (width <= 0) {
            strokePaint = null
        } else {
            strokePaint = Paint().apply {
                style = Paint.Style.STROKE
                isAntiAlias = true
                strokeWidth = DensityUtil.dpToPx(context.resources, width).toFloat()
                this.color = color
            }
        }
    }

    fun loadImage(url: String) {
        val context = context
        var rb = Glide.with(context)
            .load(url)

        // 이미지의 가로 픽셀수가 화면 가로보다 크면 화면에 맞게 보정한다.
        if ((imageWidth > 0) and (imageHeight > 0)) {
            val wm = getContext().getSystemService(Context.WINDOW_SERVICE) as WindowManager
            val defaultDisplay = wm.getDefaultDisplay()
            val point = Point()
            defaultDisplay.getSize(point)

            val mw = min(point.x, point.y)

            // 가로길이 초과
            if (imageWidth > mw) {
                val newWidth = mw
                val newHeight = (newWidth / aspectRatio).toInt()
                rb = rb.override(mw, newHeight)
                Logger.log("++ override width=${newWidth}, height=${newHeight}, url=$url")
            }
        }

        // 세로길이 자동조정
        if (aspectRatio > 0) {
            rb.into(this)
        } else {
            rb.into(object : ImageTarget<ImageView, Drawable>(this) {
                override fun onLoadCleared(placeholder: Drawable?) {
                    // todo:: 이미지가 클리어될때.. 뭘하지? placholder 동작을 직접 구현해야 할듯 ?
                }

                override fun onResourceReady(resource: Any) {
                    val drawable = resource as Drawable
                    // Only bitmap and scaled drawables report a size; any other type gives 0,
                    // which setImageSize ignores, so the ratio stays 0.
                    val imageWidth = if (drawable is BitmapDrawable) drawable.bitmap.width else if (drawable is ScaledDrawable) drawable.intrinsicWidth else 0
                    val imageHeight = if (drawable is BitmapDrawable) drawable.bitmap.height else if (drawable is ScaledDrawable) drawable.intrinsicHeight else 0

                    Logger.log("++ width=${imageWidth}, height=${imageHeight}, url=$url")
                    setImageSize(imageWidth, imageHeight)
                    setImageDrawable(drawable)
                }
            })
        }
    }

    final override fun draw(canvas: Canvas) {
        val count = canvas.save()
        canvas.clipPath(clipPath)
        super.draw(canvas)

        strokePaint?.let { paint ->
            val inset = paint.strokeWidth / 2
            bounds.set(inset, inset, width.toFloat() - inset, height.toFloat() - inset)
            canvas.drawRoundRect(bounds, radius, radius, paint)
        }
        canvas.restoreToCount(count)
    }

    /** 이미지의 사이즈. */
    fun setImageSize(width: Int, height: Int) {
        // Non-positive sizes are ignored, so a zero height never divides; 800x400 gives a ratio of
        // 2.0.
        if (width > 0 && height > 0) {
            imageWidth = width
            imageHeight = height
            aspectRatio = width / height.toFloat()
            requestLayout()
        }
    }

    final override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // onSizeChanged 이전에 호출된다.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)

        // 레이아웃 파라메터의 사이즈값 경우
        // 1) -1(MATCH? or FILL_PARENT?)
        // 2) -2(wrap_content)
        // 3) 고정크기

        // widthMeasureSpec이 정해질때까지 기다린다.
        val containerWidth = MeasureSpec.getSize(widthMeasureSpec)
        if (containerWidth == 0) {
            return
        }

        // 공간이 고정되어 있을때
        // viewParams 가 없으면 조정하지 않는다.
        viewParams?.let { v ->
            if (v.widthSize().mode == SizeMode.Fixed) {
                return
            }

            // A flex width equal to FILL_PARENT (-1) keeps the size super.onMeasure chose.
            if (v.widthSize().mode == SizeMode.Flex && v.widthSize().value() == ViewGroup.LayoutParams.FILL_PARENT) {
                // 공란을 채울때는 조정하지 않는다.
                return
            }
        } ?: return

        if (aspectRatio == 0f) {
            return // 화면사이즈 또는 다운로된 이미지 크기정보를 안드로이드가 전달해 줄때까지 기다린다.
        }

        val lp = this.layoutParams as ViewGroup.MarginLayoutParams

        // reset height
        lp.height = (containerWidth / aspectRatio).toInt()
        setMeasuredDimension(containerWidth, lp.height)
    }

    final override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)

        // 부모 영역을 가로로 벗어나면 숨긴다.
        val visible = if (x <= -width) View.GONE else (if (x >= (parent as View).width) View.GONE else View.VISIBLE)
        // The visibility change is posted to the view's message queue rather than applied inside
        // this callback.
        post(ImageRunnable(this, visible))

        bounds = RectF(0f, 0f, w.toFloat(), h.toFloat())
        clipPath.reset()
        clipPath.addRoundRect(bounds, radius, radius, Path.Direction.CW)
        clipPath.close()
    }

    private class ImageRunnable(private val imageView: RoundedImageView, private val visibility: Int) : Runnable {
        override fun run() {
            imageView.visibility = visibility
        }
    }

    override fun setRadiusIntSize(radius: Int) {
        // The dp value is converted to pixels; the clip path picks it up only at the next
        // onSizeChanged.
        this.radius = DensityUtil.dpToPx(context.resources, radius).toFloat()
    }

    /**
     * While this is null, onMeasure never adjusts the height.
     */
    var viewParams: ViewParams? = null
}
