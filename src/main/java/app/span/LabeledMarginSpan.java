/*
 * Leading-margin span that reserves indent plus padding pixels before every line of its paragraph.
 * On the first line only, it draws its label in that margin, offset by indent from the margin
 * origin and sitting on the line's baseline.
 */
package app.span;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.Layout;
import android.text.TextPaint;
import android.text.style.LeadingMarginSpan;

public final class LabeledMarginSpan implements LeadingMarginSpan {
    public LabeledMarginSpan(MarginSpec span, String text) {
        this.span = span;
        this.text = text;
    }

    public final MarginSpec span;
    public final String text;

    @Override
    public final void drawLeadingMargin(Canvas canvas, Paint paint, int x, int dir, int top, int baseline, int bottom,
                                        CharSequence text, int start, int end, boolean first, Layout layout) {

        if (first) {
            // The label is drawn with a copy of the paint, so forcing the fill style does not
            // change the paint used for the paragraph text.
            Paint p = new TextPaint(paint);
            p.setStyle(Paint.Style.FILL);
            span.getClass();
            span.getClass();
            span.getClass();
            canvas.save();
            canvas.drawText(this.text, x + span.indent, baseline, p);
            canvas.restore();
        }
    }

    @Override
    public final int getLeadingMargin(boolean first) {
        // Every line gets the same width, so wrapped lines stay aligned with the first one. For
        // example, indent 16 and padding 8 give 24.
        return span.indent + span.padding;
    }

    public static final class MarginSpec {
        public final int indent;
        public final int padding;
        public MarginSpec(int indent, int padding) {
            this.indent = indent;
            this.padding = padding;
        }
    }
}
