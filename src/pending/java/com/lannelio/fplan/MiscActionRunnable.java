/*
 * Performs one small UI or callback step chosen by mode. The steps are: notifying the configured
 * event, sending a scan intent flagged with TIMEOUT, passing position 0 to a participant list's
 * recycler view, running a commit callback, forcing a redraw and re-layout of an item, hiding a
 * view, and passing the ERROR page kind to a view model's pageKind. Each mode expects target to be
 * of one specific type, and any mode outside 0 to 5 takes the view model branch.
 */
package com.lannelio.fplan;

import android.content.Intent;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.journeyapps.barcodescanner.b_2;

import zensaren.ItemBinding;
import feedbackhost.FeedbackHostViewModel;
import feedbackstate.FeedbackHostUiState;
import kotlin.jvm.internal.Intrinsics;
import participantlist.ParticipantListFragment;

public final class MiscActionRunnable implements Runnable {
    public final int mode;
    public final Object target;

    public MiscActionRunnable(int mode, Object target) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void run() {

        switch(this.mode) {
            case 0:
                JavaScriptInterface.notifyFpConfigured((Settings) target);
                return;
            case 1:
                b_2 capture = (b_2) target;
                capture.getClass();
                // The intent carries a TIMEOUT extra of true and goes out with result code 0, and
                // capture.a() is called only after the result is set.
                Intent intent = new Intent("com.google.zxing.client.android.SCAN");
                intent.putExtra("TIMEOUT", true);
                capture.a.setResult(0, intent);
                capture.a();
                return;
            case 2:
                ParticipantListFragment fragment = (ParticipantListFragment) target;
                Intrinsics.f(fragment, "this$0");
                ParticipantListFragment.Companion companion = ParticipantListFragment.companion;
                fragment.getBinding().recyclerView.f0(0);
                return;
            case 3:
                Runnable commitCallback = (Runnable) target;
                Intrinsics.f(commitCallback, "$commitCallback");
                commitCallback.run();
                return;
            case 4:
                ItemBinding binding = (ItemBinding) target;
                Intrinsics.f(binding, "$this_bind");
                ConstraintLayout layout = binding.root;
                View view = binding.tvInfo;
                // The text view is invalidated and re-laid out before its root. Any exception from
                // these calls is dropped, so this step never throws to its caller.
                try {
                    view.invalidate();
                    view.requestLayout();
                    layout.invalidate();
                    layout.requestLayout();
                } catch (Exception e) {
                    // Ignored
                }
                return;
            case 5:
                View view2 = (View) target;
                // GONE hides the view and also frees the space it took in layout, unlike
                // INVISIBLE.
                view2.setVisibility(View.GONE);
                return;
            default:
                FeedbackHostViewModel viewModel = (FeedbackHostViewModel) target;
                viewModel.pageKind.k(FeedbackHostUiState.FeedbackPageKind.ERROR);
        }
    }
}
