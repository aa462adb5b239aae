/*
 * Catches the back key on the selection count multiplier dialog and passes the binding root to
 * Companion.revealAndHide, with a callback that calls owner.callSuperDismiss().
 */
package app.selection.list;

import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.View;

import zensaren.DialogSelectionCountMultiplierBinding;

import kotlin.jvm.internal.Intrinsics;

public final class SelectionBackKeyListener implements DialogInterface.OnKeyListener {
    public final DialogSelectionCountMultiplierBinding viewBinding;

    public final SelectionCountMultiplierDialog owner;

    public SelectionBackKeyListener(DialogSelectionCountMultiplierBinding viewBinding,
                                    SelectionCountMultiplierDialog owner) {
        this.viewBinding = viewBinding;
        this.owner = owner;
    }

    @Override
    public final boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        Intrinsics.checkNotNullParameter(viewBinding, "$cViewbinding");
        Intrinsics.checkNotNullParameter(owner, "this$0");
        // 4 is KeyEvent.KEYCODE_BACK; every other key returns false and is left to the dialog.
        if (keyCode == 4) {
            View root = viewBinding.root;
            // A null tag marks the first back event; setting "back" makes later events, such as
            // the key-up of the same press, fall through to false, so the hide starts only once.
            if (root.getTag() == null) {
                root.setTag("back");
                SelectionCountMultiplierDialog.Companion.revealAndHide(root, () -> { owner.callSuperDismiss(); return kotlin.Unit.INSTANCE; });
                return true;
            }
        }
        return false;
    }

}
