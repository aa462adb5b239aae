/*
 * Starts a 200 ms circular reveal of the view type dialog's background view clViewTypeDialogRoot
 * when the dialog is shown, making the view visible just before the animation runs.
 */
package app.selection.list;

import android.animation.Animator;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewAnimationUtils;
import android.view.ViewGroup;

import beyondordinary.events.mobile.possible.R;

import app.binding2.PanelBinding;

import kotlin.jvm.internal.Intrinsics;

public final class ViewTypeRevealListener implements DialogInterface.OnShowListener  {


    public final ViewTypeDialog owner;
    public final PanelBinding viewBinding;

    public ViewTypeRevealListener(PanelBinding viewBinding,
                                  ViewTypeDialog owner) {
        this.owner = owner;
        this.viewBinding = viewBinding;
    }

    @Override
    public final void onShow(DialogInterface dialog) {
        Intrinsics.checkNotNullParameter(owner, "this$0");
        Intrinsics.checkNotNullParameter(viewBinding, "$cViewbinding");
        // This reads through getRoot(), while the back and click listeners use the container
        // field.
        View root = viewBinding.getRoot();
        Intrinsics.checkNotNullExpressionValue(root, "getRoot(...)");
        View fullBackground = (ViewGroup) root.findViewById(R.id.clViewTypeDialogRoot);
        int l = fullBackground.getWidth();
        int t = fullBackground.getHeight();
        // The reveal is centred on the bottom-right corner (width, height) and grows from 0 to the
        // larger side, so a 400 by 600 view uses centre (400, 600) and end radius 600;
        // SelectionRevealListener uses the bottom-left corner instead.
        int finalRadius = Math.max(l, t);
        Animator animator = ViewAnimationUtils.createCircularReveal(
                fullBackground,
                (int) fullBackground.getWidth(),
                (int) fullBackground.getHeight(),
                0f,
                finalRadius);
        fullBackground.setVisibility(View.VISIBLE);
        animator.setDuration(200);
        animator.start();
    }

}
