/*
 * Image span that centers its drawable on the middle of the text instead of on the baseline.
 * getSize stretches the line's font metrics around the text's vertical center so that the drawable
 * fits. draw then translates the canvas so that the drawable's middle lands on that same center.
 */
package app.span;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

public final class CenteredImageSpan extends ImageSpan {
    public CenteredImageSpan(Drawable drawable, int verticalAlignment) {
        super(drawable, verticalAlignment);
    }

    @Override
    public final void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        Drawable drawable = getDrawable();
        canvas.save();

        // get the mid point of the text to draw on
        Paint.FontMetricsInt fontMetricsInt = paint.getFontMetricsInt();
        int descent = fontMetricsInt.descent;
        int ascent = fontMetricsInt.ascent;
        // mid is half the text height. With ascent -20 and descent 6, mid is 13.
        int mid = (descent - ascent) / 2;
        int height = drawable.getBounds().bottom - drawable.getBounds().top;
        // Example: baseline y 100, descent 6, mid 13 and drawable height 30 give 100+6-13-15 = 78.
        // The drawable spans 78 to 108, centered at 93, which is the text's midpoint 7 above the
        // baseline.
        int l = y + descent - mid - height / 2;

        canvas.translate(x, l);
        drawable.draw(canvas);
        // Restoring undoes the translate, so the text drawn after the span is not shifted.
        canvas.restore();
    }

    @Override
    public final int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fmi) {
        Drawable drawable = getDrawable();
        Rect rect = drawable.getBounds();
        // fmi is null when only the width is being measured; in that case the line metrics are
        // left alone.
        if (fmi != null) {

            Paint.FontMetricsInt fontMetricsInt = paint.getFontMetricsInt();
            int h = rect.bottom - rect.top;
            // centerY is measured from the baseline. With the same metrics it is 26/2 - 20 = -7,
            // so a 30-pixel drawable sets top to -22 and bottom to 8.
            int centerY = (fontMetricsInt.descent - fontMetricsInt.ascent) / 2 + fontMetricsInt.ascent;
            int top = centerY - h / 2;
            fmi.ascent = top;
            fmi.top = top;
            int bottom = centerY + h / 2;
            fmi.descent = bottom;
            fmi.bottom = bottom;
        }
        return rect.right;
    }
}
