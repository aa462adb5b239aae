/*
 * Wraps one Kotlin Function1 so it can be called through three interfaces: a passes the argument
 * on and drops the result, b returns the cast result, and test returns it as a boolean. Each
 * method switches on the kind fixed at construction. In every branch it calls Intrinsics.f on the
 * function and then invokes the function with the argument. The branches differ only in which
 * static member they read first and, in b, in the type the result is cast to. Both fields are
 * final, so an instance holds no other state.
 */
package acceptreject;

import app.filter.selection.SelectionFilterFragment;
import app.formbuilder.options.OptionsAdapter.OptionViewHolder;
import app.product.ProductListAdapter.ProductViewHolder;
import app.profile.display.ImageGridAdapter.ImageGridViewHolder;
import app.schedule.ScheduleDetailsAdapter.MeetingHostViewHolder;
import app.schedule.ScheduleDetailsFragment;
import app.selection.detail.SelectionParticipantDetailFragment;
import com.norrovan.plugins.PluginSelectionFragment;
import com.norrovan.selections.ui.SelectionRecipientListFragment;
import filters.FilterAdapter.FilterViewHolder;
import ot.e_2;
import ot.f_2;
import ot.g_2;
import profile.display.state.DisplayProfileTabAdapter.TabViewHolder;
import reimbursement.ReimbursementFragment;
import savedlist.SavedViewsFragment;
import listeners.SelectionOptionsAdapter.SelectionOptionViewHolder;
import share.selection.ui.ShareSelectionFragment;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

// Forwards to the wrapped function; kind tells which call site created it.
public final class IndexedConsumerMapper implements f_2, g_2, e_2 {
    /**
     * Set by whoever creates the instance; any value without its own case in a method falls to
     * that method's default branch, for example kind 12 in a, kind 3 in b and kind 0 in test.
     */
    public final int kind;
    /**
     * Receives every argument given to a, b and test; the constructor stores it as passed, with no
     * check of its own.
     */
    public final Function1 function;

    public IndexedConsumerMapper(int kind, Function1 function) {
        this.kind = kind;
        this.function = function;
    }

    @Override
    public void a(Object o) {
        int kind = this.kind;
        Function1 function = this.function;
        switch (kind) {
            case 0: {
                Intrinsics.f(function, "$tmp0");
                // Whatever the function returns is discarded, because a returns nothing.
                function.invoke(o);
                return;
            }
            case 1: {
                int constant = ScheduleDetailsFragment.DEFAULT_ARG;
                Intrinsics.f(function, "$tmp0");
                function.invoke(o);
                return;
            }
            case 2: {
                int constant = MeetingHostViewHolder.ZERO_ID;
                Intrinsics.f(function, "$tmp0");
                function.invoke(o);
                return;
            }
            case 3: {
                Intrinsics.f(function, "$tmp0");
                function.invoke(o);
                return;
            }
            case 4: {
                int constant = PluginSelectionFragment.NO_INDEX;
                Intrinsics.f(function, "$tmp0");
                function.invoke(o);
                return;
            }
            case 5: {
                int constant = TabViewHolder.VIEW_TYPE;
                Intrinsics.f(function, "$tmp0");
                function.invoke(o);
                return;
            }
            case 6: {
                int constant = ImageGridViewHolder.VIEW_TYPE;
                Intrinsics.f(function, "$tmp0");
                function.invoke(o);
                return;
            }
            case 7: {
                ReimbursementFragment.ReimbursementFragmentFactory factory = ReimbursementFragment.FACTORY;
                Intrinsics.f(function, "$tmp0");
                function.invoke(o);
                return;
            }
            case 8: {
                SelectionParticipantDetailFragment.Companion companion = SelectionParticipantDetailFragment.Companion;
                Intrinsics.f(function, "$tmp0");
                function.invoke(o);
                return;
            }
            case 9: {
                SelectionFilterFragment.Companion companion = SelectionFilterFragment.Companion;
                Intrinsics.f(function, "$tmp0");
                function.invoke(o);
                return;
            }
            case 10: {
                SavedViewsFragment.Companion companion = SavedViewsFragment.Companion;
                Intrinsics.f(function, "$tmp0");
                function.invoke(o);
                return;
            }
            case 11: {
                ShareSelectionFragment.Companion companion = ShareSelectionFragment.Companion;
                Intrinsics.f(function, "$tmp0");
                function.invoke(o);
                return;
            }
            // Negative kinds and kinds above 11 land here and run the same call as the numbered
            // cases.
            default: {
                int constant = SelectionRecipientListFragment.sInitGuard;
                Intrinsics.f(function, "$tmp0");
                function.invoke(o);
                return;
            }
        }
    }

    /**
     * The function's result is cast before it is returned; a result of another type throws
     * ClassCastException here, while null passes the cast and is returned as null.
     */
    @Override
    public Object b(Object o) {
        int kind = this.kind;
        Function1 function = this.function;
        switch (kind) {
            case 0:
                Intrinsics.f(function, "$tmp0");
                return (Integer) function.invoke(o);
            case 1: {
                int constant = AcceptRejectViewHolder2.NONE;
                Intrinsics.f(function, "$tmp0");
                return (Integer) function.invoke(o);
            }
            // Only kind 6 casts to fu.j_2 instead of Integer, so a function built for kind 6 that
            // yields a j_2 would fail the Integer cast under any other kind.
            case 6:
                Intrinsics.f(function, "$tmp0");
                return (fu.j_2) function.invoke(o);
            default:
                Intrinsics.f(function, "$tmp0");
                return (Integer) function.invoke(o);
        }
    }

    /**
     * The Boolean result is unboxed to boolean, so a null from the function throws
     * NullPointerException and a non-Boolean result throws ClassCastException.
     */
    @Override
    public boolean test(Object o) {
        int kind = this.kind;
        Function1 function = this.function;
        switch (kind) {
            case 2: {
                int constant = FilterViewHolder.VIEW_TYPE;
                Intrinsics.f(function, "$tmp0");
                return (Boolean) function.invoke(o);
            }
            case 3: {
                int constant = OptionViewHolder.VIEW_TYPE;
                Intrinsics.f(function, "$tmp0");
                return (Boolean) function.invoke(o);
            }
            case 4: {
                int constant = SelectionOptionViewHolder.VIEW_TYPE;
                Intrinsics.f(function, "$tmp0");
                return (Boolean) function.invoke(o);
            }
            case 5:
                Intrinsics.f(function, "$tmp0");
                return (Boolean) function.invoke(o);
            // Kinds 0, 1 and 6 upward, as well as negatives, reach this branch; kind 0, for
            // example, runs the same invoke and cast as case 5.
            default: {
                int constant = ProductViewHolder.defaultPosition;
                Intrinsics.f(function, "$tmp0");
                return (Boolean) function.invoke(o);
            }
        }
    }
}
