/*
 * Runs one UI or callback action chosen by mode. Modes 0 and 1 deliver category or exhibitor
 * arrays to a ValueCallback, mode 2 issues an FplanView request with a callback, and mode 3
 * forwards an exhibitor custom-button message to Settings. Any other mode scrolls a feedback form
 * so that a focused field in the lower half of the screen moves up. The fields are untyped, so
 * each mode depends on the constructor having received objects of the matching types.
 */
package com.lannelio.fplan;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.ValueCallback;

import androidx.fragment.app.Fragment;

import com.lannelio.fplan.models.Category;
import com.lannelio.fplan.models.Exhibitor;

import backpress.FeedbackFormFragment;
import kotlin.jvm.internal.Intrinsics;
import text.utils.LayoutUtilsKt;

/**
 * Mode-switched runnable. The two-argument constructor always uses mode 2.
 */
public final class ViewActionRunnable implements Runnable {
    /**
     * Any value other than 0 to 3 takes the feedback form branch.
     */
    public final int mode;
    public final Object payload;
    public final Object callback;

    public ViewActionRunnable(FplanView fplanView, ValueCallback callback) {
        this.mode = 2;
        this.payload = fplanView;
        this.callback = callback;
    }

    @Override
    public final void run() {

        switch(this.mode) {
            case 0:
                FplanView.deliverCategories((ValueCallback)this.callback, (Category[])this.payload);
                return;
            case 1:
                FplanView.deliverBravano((ValueCallback)this.callback, (Exhibitor[])this.payload);
                return;
            case 2:
                FplanView.requestWithCallback((FplanView)this.payload, (ValueCallback)this.callback);
                return;
            case 3:
                String message = (String) callback;
                JavaScriptInterface.notifyExhibitorCustomButtonClick((Settings) payload, message);
                return;
            default:
                Fragment fragment = (Fragment) callback;
                FeedbackFormFragment feedbackFormFragment = (FeedbackFormFragment) payload;
                FeedbackFormFragment.Companion companion = FeedbackFormFragment.companion;
                Intrinsics.checkNotNullParameter(fragment, "$fragment");
                Intrinsics.checkNotNullParameter(feedbackFormFragment, "this$0");
                // Skips the whole scan when the fragment is not added.
                if (fragment.isAdded()) {
                    ViewGroup container = feedbackFormFragment.getBinding().llDynamicFormFormContainer;
                    Intrinsics.checkNotNullExpressionValue(container, "llDynamicFormFormContainer");
                    int nextIndex;
                    // Walks the direct children of the form container to find the one holding
                    // focus; hasFocus is true for a child whose descendant has focus as well as
                    // for the focused view itself.
                    for (int index = 0; index < container.getChildCount(); index = nextIndex) {
                        nextIndex = index + 1;
                        View childAt = container.getChildAt(index);
                        // A null child inside the counted range is reported as an out-of-range
                        // index.
                        if (childAt == null) {
                            throw new IndexOutOfBoundsException();
                        }
                        if (childAt.hasFocus()) {
                            // The metrics stay zeroed unless the activity, window manager and
                            // display are all non-null.
                            DisplayMetrics metrics = new DisplayMetrics();
                            Activity activity = fragment.getActivity();
                            if (activity != null) {
                                WindowManager windowManager = activity.getWindowManager();
                                if (windowManager != null) {
                                    Display defaultDisplay = windowManager.getDefaultDisplay();
                                    if (defaultDisplay != null) {
                                        defaultDisplay.getMetrics(metrics);
                                    }
                                }
                            }
                            int[] location = new int[2];
                            childAt.getLocationOnScreen(location);
                            int heightPixels = metrics.heightPixels;
                            int pixelY = location[1];
                            // Only positive on-screen y positions are considered, so a field at or
                            // above the top edge never triggers a scroll.
                            if (pixelY > 0) {
                                // Example: a field at y=1500 on a 2400-pixel-high display gives
                                // 0.625, which is above 0.5, so the container scrolls by 80 dp
                                // converted to pixels; at y=1000 the ratio is about 0.42 and
                                // nothing moves.
                                float screenRatio = (float) pixelY / heightPixels;
                                if (0.5 < screenRatio) {
                                    feedbackFormFragment.getBinding().scrollContainer.scrollBy(0, (int) LayoutUtilsKt.dpToPx(80.0F));
                                }
                            }
                        }
                    }
                }
                return;
        }
    }

    /**
     * The first argument becomes callback and the last becomes payload, so callers must pass them
     * in that order for the casts in run to match.
     */
    public ViewActionRunnable(Object callback, int mode, Object payload){
        this.mode = mode;
        this.payload = payload;
        this.callback = callback;

    }
}
