/*
 * Turns the first back key press on the view type dialog into a call to
 * Companion.hideWithCircularReveal on the binding's container, with a callback that calls
 * owner.callSuperDismiss().
 */
package app.selection.list;

import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.View;

import app.binding2.PanelBinding;

import kotlin.jvm.internal.Intrinsics;

public final class ViewTypeBackKeyListener implements DialogInterface.OnKeyListener {


    public final PanelBinding viewBinding;

    public final ViewTypeDialog owner;

    public ViewTypeBackKeyListener(PanelBinding viewBinding,
                         ViewTypeDialog owner) {
        this.viewBinding = viewBinding;
        this.owner = owner;
    }

    @Override
    public final boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        Intrinsics.checkNotNullParameter(viewBinding, "$cViewbinding");
        Intrinsics.checkNotNullParameter(owner, "this$0");
        if (keyCode == 4) {
            View root = viewBinding.container;
            // The tag guards against repeat events: once it is set to "back", later back events,
            // including the key-up of the same press, return false without starting a second hide.
            if (root.getTag() == null) {
                root.setTag("back");
                Intrinsics.checkNotNullExpressionValue(root, "getRoot(...)");
                ViewTypeDialog.Companion.hideWithCircularReveal(root, () -> { owner.callSuperDismiss(); return kotlin.Unit.INSTANCE; });
                return true;
            }
        }
        return false;
    }

}
