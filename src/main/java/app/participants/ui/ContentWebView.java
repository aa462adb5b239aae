/*
 * WebView that acts as a nested-scrolling child, so a scrolling parent can take vertical drag
 * distance before and after the web content scrolls. Each nested-scrolling method hands off to a
 * NestedScrollingChildHelper using touch type 0. onTouchEvent works on a copy of each event,
 * tracks the last touch Y and a running total of how far the parent has moved this view, and
 * shifts the copy by that total. On move events it offers the drag to the parent before and after
 * the WebView handles it.
 */
package app.participants.ui;

import android.content.Context;
import android.view.MotionEvent;
import android.webkit.WebView;

import androidx.core.view.NestedScrollingChild;
import androidx.core.view.NestedScrollingChildHelper;

public final class ContentWebView extends WebView implements NestedScrollingChild {

    /**
     * Reused out-array that the helper fills with how far this view moved in the window during a
     * dispatch; index 1 is vertical.
     */
    public final int[] offsetInWindow;
    /**
     * Reused out-array for the distance the parent took in pre-scroll; index 1 is vertical.
     */
    public final int[] consumed;
    public final NestedScrollingChildHelper nestedHelper;
    /**
     * Y of the previous touch, in unshifted coordinates, used to compute each move's delta.
     */
    public int lastTouchY;
    /**
     * Sum of window shifts reported since the last down event; added to each copied event so the
     * WebView sees steady coordinates while the view moves.
     */
    public int totalScrollOffset;

    public ContentWebView(Context context) {
        super(context, null, android.R.attr.webViewStyle);
        this.offsetInWindow = new int[2];
        this.consumed = new int[2];
        this.nestedHelper = new NestedScrollingChildHelper(this);

        // Enabled at construction; while disabled, the helper's dispatch and start calls return
        // false.
        setNestedScrollingEnabled(true);
    }

    @Override
    public final boolean dispatchNestedFling(float velocityX, float velocityY, boolean consumed) {
        NestedScrollingChildHelper helper = this.nestedHelper;
        return helper.dispatchNestedFling(velocityX, velocityY, consumed);
    }

    @Override
    public final boolean dispatchNestedPreFling(float velocityX, float velocityY) {
        return nestedHelper.dispatchNestedPreFling(velocityX, velocityY);
    }

    @Override
    public final boolean dispatchNestedPreScroll(int dx, int dy, int[] consumed, int[] offsetInWindow) {
        // Type 0 is the touch type; every delegation in this class uses it.
        return nestedHelper.dispatchNestedPreScroll(dx, dy, consumed, offsetInWindow, 0);
    }

    @Override
    public final boolean dispatchNestedScroll(int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int[] offsetInWindow) {
        NestedScrollingChildHelper helper = nestedHelper;

        return helper.dispatchNestedScroll(dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, offsetInWindow, 0);
    }

    @Override
    public final boolean hasNestedScrollingParent() {
        return nestedHelper.hasNestedScrollingParent(0);
    }

    @Override
    public final boolean isNestedScrollingEnabled() {
        return nestedHelper.isNestedScrollingEnabled();
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        boolean ret = false;

        // A copy is used so offsetLocation never changes the caller's event.
        MotionEvent vtev = MotionEvent.obtain(event);

        int action = vtev.getActionMasked();

        // Action 0 is ACTION_DOWN: a new gesture starts with no accumulated offset.
        if (action == 0) {
            totalScrollOffset = 0;
        }

        // Read before the shift below, so lastTouchY and dy stay in raw coordinates.
        int y = (int) vtev.getY();

        // Shift the event by the offset already consumed by nested scrolling.
        vtev.offsetLocation(0.0f, (float) totalScrollOffset);

        switch (action) {
            case 0: {
                ret = super.onTouchEvent(vtev);

                lastTouchY = y;

                // Axis value 2 is the vertical axis.
                startNestedScroll(2);

                break;
            }
            // Action 2 is ACTION_MOVE. Example: lastTouchY 500 and y 480 give dy 20; if the parent
            // takes all 20 in pre-scroll, consumed[1] is 20 and dy drops to 0.
            case 2: {
                int dy = lastTouchY - y;
                int consumedScroll = 0;

                if (dispatchNestedPreScroll(0, dy, this.consumed, this.offsetInWindow)) {
                    // consumedScroll holds the view's window shift, and the copy is moved back by
                    // it so the WebView does not see the shift as finger motion.
                    consumedScroll = this.offsetInWindow[1];

                    dy -= this.consumed[1];

                    vtev.offsetLocation(0.0f, (float) -consumedScroll);

                    totalScrollOffset += this.offsetInWindow[1];
                }
                ret = super.onTouchEvent(vtev);

                int dyUnconsumed = dy;
                int[] offsetInWindow = this.offsetInWindow;

                // The remaining dy is offered to the parent as unconsumed distance after the
                // WebView has handled the event.
                if (dispatchNestedScroll(0, offsetInWindow[1], 0, dyUnconsumed, offsetInWindow)) {
                    int offsetY = this.offsetInWindow[1];
                    consumedScroll += offsetY;

                    vtev.offsetLocation(0.0f, (float) offsetY);

                    totalScrollOffset += this.offsetInWindow[1];

                    lastTouchY -= this.offsetInWindow[1];
                }

                // lastTouchY ends as y minus the window shift from both dispatches, replacing the
                // value set inside the branch above.
                lastTouchY = y - consumedScroll;

                break;
            }
            // Actions 1 and 3 are ACTION_UP and ACTION_CANCEL; both end the nested scroll after
            // the WebView sees the event.
            case 1:
            case 3: {
                ret = super.onTouchEvent(vtev);

                stopNestedScroll();

                break;
            }
        }

        // Stays false for actions not listed, such as pointer events, which never reach
        // super.onTouchEvent.
        return ret;
    }

    @Override
    public void setNestedScrollingEnabled(boolean enabled) {
        nestedHelper.setNestedScrollingEnabled(enabled);
    }

    @Override
    public final boolean startNestedScroll(int axes) {
        return nestedHelper.startNestedScroll(axes, 0);
    }

    @Override
    public final void stopNestedScroll() {
        nestedHelper.stopNestedScroll(0);
    }
}
