/*
 * Click listener shared by two screens that chooses its action from type. Type 0 removes a chip:
 * it drops the chip text from the ChipInputFragment's view model and then removes the chip view
 * from the binding's chip group. Any other type dismisses an AlertDialog and then calls q2 on the
 * mq.m_2 fragment with the wo.e_2 value held in extra.
 */
package app.zalrarel;

import android.view.View;

import androidx.fragment.app.Fragment;

import kotlin.jvm.internal.Intrinsics;

public final class DeferredClickListener implements View.OnClickListener {
    public final int type;
    public final Fragment fragment;
    public final Object target;
    public final Object extra;

    public DeferredClickListener(Fragment fragmentInstance, Object receiver1, Object receiver2, int id) {
        // The constructor takes fragment, target, extra, then type; type decides how onClick casts
        // the other three, so a mismatch throws ClassCastException.
        this.type = id;
        this.fragment = fragmentInstance;
        this.target = receiver1;
        this.extra = receiver2;
    }

    @Override
    public final void onClick(View view) {
        int i = this.type;
        Object extra = this.extra;
        Object target = this.target;
        Fragment fragment = this.fragment;
        switch (i) {
            case 0: {
                ChipInputFragment fragmentInstance = (ChipInputFragment) fragment;
                String chipData = (String) target;
                View chipView = (View) extra;

                ChipInputFragment.Companion companion = ChipInputFragment.companion;

                // Throws NullPointerException if the fragment or chip text is null, before either
                // removal happens.
                Intrinsics.checkNotNullParameter(fragmentInstance, "this$0");
                Intrinsics.checkNotNullParameter(chipData, "$chipData");
                // Both the stored chip and its view are removed; dropping only one would leave a
                // chip shown but not stored, or stored but not shown.
                fragmentInstance.getViewModel().removeChip(chipData);
                fragmentInstance.getBinding().chipGroup.removeView(chipView);
                return;
            }
            default:
                mq.m_2 messageFragment = (mq.m_2) fragment;
                androidx.appcompat.app.AlertDialog dialog = (androidx.appcompat.app.AlertDialog) target;
                wo.e_2 message = (wo.e_2) extra;
                int ignored = mq.m_2.Q0;
                messageFragment.getClass();
                // The dialog is closed before q2 is called with the message.
                dialog.dismiss();
                messageFragment.q2(message);
        }
    }
}
