/*
 * Forwards each dialog dismissal to the helper's disposeAction callback.
 */
package actionstate;

import android.content.DialogInterface;

import com.norrovan.core.platformutils.uiactionhelpers.FragmentActionUiHelper;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Intrinsics;

public final class DismissListener implements DialogInterface.OnDismissListener {
    public final FragmentActionUiHelper helper;

    public DismissListener(FragmentActionUiHelper helper) {
        this.helper = helper;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        FragmentActionUiHelper helper = this.helper;
        Intrinsics.checkNotNullParameter(helper, "this$0");
        Function0<Unit> action = helper.disposeAction;
        // disposeAction is read at dismiss time and may be null; a dismissal with no action set
        // does nothing.
        if (action != null) {
            action.invoke();
        }
    }
}
