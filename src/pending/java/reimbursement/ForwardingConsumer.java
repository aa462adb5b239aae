/*
 * RxJava Consumer that passes each item it receives, unchanged, to the wrapped function. kind only
 * selects which class's static member is read first. Every branch then checks function for null
 * and invokes it with the item, so the kinds differ only in that static read.
 */
package reimbursement;

import com.norrovan.selections.ui.SelectionRecipientListFragment;

import app.selection.detail.SelectionParticipantDetailFragment;
import kotlin.jvm.functions.Function1;
import list.SelectionListAdapter;
import io.reactivex.rxjava3.functions.Consumer;
import kotlin.jvm.internal.Intrinsics;

public final class ForwardingConsumer implements Consumer {
    public final int kind;
    /**
     * Called once per accepted item, and its return value is ignored. A null function makes accept
     * throw before anything is invoked.
     */
    public final Function1 function;

    public ForwardingConsumer(int kind, Function1 function) {
        this.kind = kind;
        this.function = function;
    }

    @Override
    public final void accept(Object t) {
        switch (this.kind) {
            case 0:
                Intrinsics.checkNotNullParameter(this.function, "$tmp0");
                this.function.invoke(t);
                return;
            case 1:
                // the static reads below only make sure the owning class is initialised
                SelectionParticipantDetailFragment.Companion companion = SelectionParticipantDetailFragment.Companion;
                Intrinsics.checkNotNullParameter(this.function, "$tmp0");
                this.function.invoke(t);
                return;
            case 2:
                int layout = SelectionListAdapter.ItemHolder.LAYOUT;
                Intrinsics.checkNotNullParameter(this.function, "$tmp0");
                this.function.invoke(t);
                return;
            // Any kind other than 0, 1 or 2 takes this branch.
            default:
                int requestCode = SelectionRecipientListFragment.REQUEST_CODE;
                Intrinsics.checkNotNullParameter(this.function, "$tmp0");
                this.function.invoke(t);
                return;
        }
    }
}
