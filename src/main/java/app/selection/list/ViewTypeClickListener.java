/*
 * Handles a click on one item of the view type dialog. The item's type goes to the state's
 * onTypeSelected callback, then the binding's container is passed to
 * Companion.hideWithCircularReveal with a callback that calls owner.callSuperDismiss().
 */
package app.selection.list;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.binding2.PanelBinding;
import app.event.SelectionViewTypeDialogItem;
import app.event.SelectionViewTypeDialogState;

import kotlin.jvm.internal.Intrinsics;

public final class ViewTypeClickListener implements View.OnClickListener {
    public final SelectionViewTypeDialogState viewModel;

    public final SelectionViewTypeDialogItem item;

    public final ViewTypeDialog owner;

    public final PanelBinding viewBinding;

    public ViewTypeClickListener(SelectionViewTypeDialogState viewModel,
                                 SelectionViewTypeDialogItem item,
                                 ViewTypeDialog owner,
                                 PanelBinding viewBinding) {
        this.viewModel = viewModel;
        this.item = item;
        this.owner = owner;
        this.viewBinding = viewBinding;
    }

    @Override
    public final void onClick(View it) {
        Intrinsics.checkNotNullParameter(viewModel, "$viewModel");
        Intrinsics.checkNotNullParameter(item, "$it");
        Intrinsics.checkNotNullParameter(owner, "this$0");
        Intrinsics.checkNotNullParameter(viewBinding, "$cViewbinding");
        // The type is sent first, before any hide work. Unlike ViewTypeBackKeyListener, this path
        // neither reads nor sets the container's tag, so each click starts its own hide.
        viewModel.getOnTypeSelected().invoke(item.getType());
        ConstraintLayout root = viewBinding.container;
        Intrinsics.checkNotNullExpressionValue(root, "getRoot(...)");
        ViewTypeDialog.Companion.hideWithCircularReveal(root, () -> { owner.callSuperDismiss(); return kotlin.Unit.INSTANCE; });
    }

}
