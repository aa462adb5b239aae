/*
 * Plays a circular reveal on the selection count multiplier dialog's background as soon as the
 * dialog is shown. The view clSelectionCountMultiplierDialogRoot is found under the binding root,
 * made visible, and grown from radius 0 around its bottom-left corner over 200 ms.
 */
package app.selection.list;

import android.animation.Animator;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewAnimationUtils;
import android.view.ViewGroup;

import beyondordinary.events.mobile.possible.R;

import zensaren.DialogSelectionCountMultiplierBinding;

import kotlin.jvm.internal.Intrinsics;

public final class SelectionRevealListener  implements DialogInterface.OnShowListener {

    public final SelectionCountMultiplierDialog owner;
    public final DialogSelectionCountMultiplierBinding viewBinding;

    public SelectionRevealListener(DialogSelectionCountMultiplierBinding viewBinding,
                         SelectionCountMultiplierDialog owner) {
        this.owner = owner;
        this.viewBinding = viewBinding;
    }

    @Override
    public final void onShow(DialogInterface dialog) {
        Intrinsics.checkNotNullParameter(owner, "this$0");
        Intrinsics.checkNotNullParameter(viewBinding, "$cViewbinding");
        View root = viewBinding.root;
        Intrinsics.checkNotNullExpressionValue(root, "getRoot(...)");
        // findViewById returns null when the id is absent under root, and the size reads below
        // would then throw.
        View fullBackground = (ViewGroup) root.findViewById(R.id.clSelectionCountMultiplierDialogRoot);
        int l = fullBackground.getWidth();
        int t = fullBackground.getHeight();
        // The end radius is the larger side, so a 300 by 500 view reveals from centre (0, 500) out
        // to radius 500.
        int finalRadius = Math.max(l, t);
        Animator animator = ViewAnimationUtils.createCircularReveal(
                fullBackground,
                (int) 0,
                (int) t,
                0f,
                finalRadius);
        fullBackground.setVisibility(View.VISIBLE);
        animator.setDuration(200);
        animator.start();
    }

}
