/*
 * Adapts a Kotlin one-argument function into an RxJava Consumer, so it can be handed to RxJava
 * wherever a value callback is needed, with an int fixed at construction choosing the branch taken
 * in accept.
 */
package app.selection.list;

import com.norrovan.selections.ui.SelectionRecipientListFragment;

import io.reactivex.rxjava3.functions.Consumer;
import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;

/**
 * Consumer that forwards each value to a wrapped callback.
 */
public final class RetryAction implements Consumer {
    /**
     * Any value other than 0 or 1 falls to the default branch.
     */
    public final int variant;

    /**
     * Whatever it returns is discarded by accept.
     */
    public final Function1 callback;

    public RetryAction(int variant, Function1 callback) {
        this.variant = variant;
        this.callback = callback;
    }

    @Override
    public final void accept(Object obj) {
        int variant = this.variant;
        Function1 function1 = this.callback;
        // Every variant passes obj unchanged to callback. Variant 0 also reads
        // SelectionRecipientListFragment.classMarker first.
        switch (variant) {
            case 0:
                int classMarker = SelectionRecipientListFragment.classMarker;
                // Null is only rejected here, when a value arrives, since the constructor accepts
                // a null callback.
                Intrinsics.checkNotNullParameter(function1, "$tmp0");
                function1.invoke(obj);
                return;
            case 1:
                Intrinsics.checkNotNullParameter(function1, "$tmp0");
                function1.invoke(obj);
                return;
            default:
                Intrinsics.checkNotNullParameter(function1, "$tmp0");
                function1.invoke(obj);
                return;
        }
    }
}
