/*
 * Blocks the parent from intercepting this view's touches, and lifts the block when the masked
 * action code equals 1.
 */
package form.fields;

import android.view.MotionEvent;
import android.view.View;

public final class ParentTouchListener implements View.OnTouchListener
{
    @Override
    public final boolean onTouch(final View view, final MotionEvent motionEvent) {
        view.getParent().requestDisallowInterceptTouchEvent(true);
        if ((motionEvent.getAction() & 0xFF) == 0x1) {
            view.getParent().requestDisallowInterceptTouchEvent(false);
        }
        // Does not consume the event.
        return false;
    }
}
